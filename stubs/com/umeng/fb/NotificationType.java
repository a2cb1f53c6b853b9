// Stand-in for the Umeng feedback SDK (com.umeng.fb.NotificationType): how a developer reply is announced.
package com.umeng.fb;

public enum NotificationType {
    AlertDialog
}
