// Stands in for LianLian Pay's Progress widget class (com.yintong.secure, not served here); the app only
// names it as a type.
package com.yintong.secure.widget;

public class Progress {
}
