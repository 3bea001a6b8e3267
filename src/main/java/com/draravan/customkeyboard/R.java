package com.draravan.customkeyboard;

/** Automatically generated file during integration. **/
public final class R {
	private R() {}
	
	public static final class color {
		private color() {}
		
		public static final int key_ok_color = 0x7f0601b8;
		public static final int key_ok_color_pressed = 0x7f0601ba;
	}
	
	public static final class drawable {
		private drawable() {}
		
		public static final int bg_keyboardview = 0x7f08012a;
		public static final int bg_keyboardview_yes = 0x7f08012b;
		public static final int icon_delete_32dp = 0x7f08044c;
		public static final int icon_enter_32dp = 0x7f08044e;
		public static final int icon_hide_keyboard = 0x7f080457;
		public static final int img_keyboard_normal = 0x7f0804a3;
		public static final int img_keyboard_pressed = 0x7f0804a4;
	}
	
	public static final class id {
		private id() {}
		
		public static final int keyboard_view = 0x7f090512;
	}
	
	public static final class layout {
		private layout() {}
		
		public static final int layout_keyboardview = 0x7f0b022e;
	}
	
	public static final class string {
		private string() {}
		
		public static final int app_name = 0x7f0e0075;
	}
	
	public static final class xml {
		private xml() {}
		
		public static final int keyboard_identity = 0x7f110005;
		public static final int keyboard_ip_address = 0x7f110006;
		public static final int keyboard_number = 0x7f110007;
		public static final int keyboard_number_with_decimal = 0x7f110008;
	}
}
