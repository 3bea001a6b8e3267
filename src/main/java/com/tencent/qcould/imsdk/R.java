package com.tencent.qcould.imsdk;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int gdt_file_path = 2131820546;
        public static final int network_security_config = 2131820554;

        private xml() {
        }
    }
}
