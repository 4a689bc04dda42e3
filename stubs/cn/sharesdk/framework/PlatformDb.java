// Stand-in for ShareSDK's PlatformDb: the signed-in account's data.
package cn.sharesdk.framework;

public class PlatformDb {
    String data;

    public String exportData() {
        return data;
    }
}
