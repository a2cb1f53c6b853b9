// Stand-in for the Umeng update SDK (com.umeng.update.UpdateResponse): no member is read.
package com.umeng.update;

public class UpdateResponse {
}
