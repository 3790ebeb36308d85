// Stand-in for Samsung's IAP library: an item bought; none is, as the stand-in takes no payment.
package com.sec.android.iap.lib.vo;

public class InboxVo {
}
