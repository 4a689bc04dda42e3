// Stand-in for Tencent IM's TIMUserProfile: a user's profile on the IM server. The server is not
// here and nobody sets a profile on it, so only the identifier is filled.
package com.tencent;

public class TIMUserProfile {
    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }

    public String getFaceUrl() {
        return "";
    }

    public String getSelfSignature() {
        return "";
    }

    public TIMFriendGenderType getGender() {
        return TIMFriendGenderType.Unknown;
    }

    public String getLocation() {
        return "";
    }
}
