/*
 * Per-setting chat display options that pack into one int and back, and can inherit unset values
 * from a parent config. Each field starts at its enum's DEFAULT. serialize writes each ordinal
 * into the fixed bit range listed below, deserialize reads the ranges back by ordinal, and merge
 * fills every still-DEFAULT field from another config.
 */
package com.bratevex.elemenka.api.chat;

public class ChatConfig {
    /*
    Layout of serialized format
    0-2 showServer           Default/Always/SameServer/OtherServer/Never
    3-5 showWorld            Default/Always/SameServer/OtherServer/Never
    6-8 showGroup            Default/Always/SameServer/OtherServer/Never
    9-11 showPrefix          Default/Always/SameServer/OtherServer/Never
    12-13 safeURLs           Default/Always/Whitelisted/Never
    14-16 muteServer         Default/Always/SameServer/OtherServer/Never
    17-20 useIcon            Default/Disable/Theme0/Theme1/Theme2/Theme3/Theme4/Theme5/Theme6/Theme7/Theme8/Theme9
    21-22 forceSkin          Default/True/False
     */

    public enum ChatState {
        DEFAULT,ALWAYS,SAME_SERVER,OTHER_SERVER,NEVER
    }
    public enum WhitelistState {
        DEFAULT,ALWAYS,WHITELISTED,NEVER
    }
    public enum ThemeState {
        DEFAULT, DISABLE, THEME_0, THEME_1, THEME_2, THEME_3, THEME_4, THEME_5, THEME_6, THEME_7, THEME_8, THEME_9
    }
    public enum BoolState {
        DEFAULT, TRUE, FALSE
    }
    public ChatState showServer=ChatState.DEFAULT;
    public ChatState showWorld=ChatState.DEFAULT;
    public ChatState showGroup=ChatState.DEFAULT;
    public ChatState showPrefix=ChatState.DEFAULT;
    public WhitelistState safeURLs=WhitelistState.DEFAULT;
    public ChatState muteServer=ChatState.DEFAULT;
    public ThemeState useIcon=ThemeState.DEFAULT;
    public BoolState forceSkin=BoolState.DEFAULT;

    /**
     * Masks each ordinal to its slot width before shifting, so slots never overlap, and an
     * all-DEFAULT config gives 0. Example: showWorld ALWAYS (ordinal 1) adds 1<<3 = 8 and useIcon
     * THEME_0 (ordinal 2) adds 2<<17 = 262144, for 262152.
     */
    public int serialize() {
        int result = 0;
        result |= (showServer.ordinal() &7) << 0;
        result |= (showWorld.ordinal() &7) << 3;
        result |= (showGroup.ordinal() &7) << 6;
        result |= (showPrefix.ordinal() &7) << 9;
        result |= (safeURLs.ordinal() &3) << 12;
        result |= (muteServer.ordinal() &7) << 14;
        result |= (useIcon.ordinal() &15) << 17;
        result |= (forceSkin.ordinal() &3) << 21;
        return result;
    }
    /**
     * Reads each slot with the same shift and mask as serialize and indexes the enum's values();
     * bits above 22 are ignored. A ChatState slot holding 5 to 7, a useIcon slot holding 12 to 15,
     * or a forceSkin slot holding 3 has no constant and throws ArrayIndexOutOfBoundsException.
     */
    public static ChatConfig deserialize(int value) {
        ChatConfig config = new ChatConfig();
        config.showServer = ChatState.values()[(value>>0)&7];
        config.showWorld = ChatState.values()[(value>>3)&7];
        config.showGroup = ChatState.values()[(value>>6)&7];
        config.showPrefix = ChatState.values()[(value>>9)&7];
        config.safeURLs = WhitelistState.values()[(value>>12)&3];
        config.muteServer = ChatState.values()[(value>>14)&7];
        config.useIcon = ThemeState.values()[(value>>17)&15];
        config.forceSkin = BoolState.values()[(value>>21)&3];
        return config;
    }

    @Override
    public ChatConfig clone() {
        // Round-trips through the packed int, giving a new instance with the same enum values.
        return deserialize(serialize());
    }

    /**
     * Mutates this config in place and returns it for chaining. Only fields still at DEFAULT take
     * the parent's value, so explicit settings win, and a field the parent also leaves at DEFAULT
     * stays DEFAULT.
     */
    public ChatConfig merge(ChatConfig parent) {
        if(showServer==ChatState.DEFAULT) showServer=parent.showServer;
        if(showWorld==ChatState.DEFAULT) showWorld=parent.showWorld;
        if(showGroup==ChatState.DEFAULT) showGroup=parent.showGroup;
        if(showPrefix==ChatState.DEFAULT) showPrefix=parent.showPrefix;
        if(safeURLs==WhitelistState.DEFAULT) safeURLs=parent.safeURLs;
        if(muteServer==ChatState.DEFAULT) muteServer=parent.muteServer;
        if(useIcon==ThemeState.DEFAULT) useIcon=parent.useIcon;
        if(forceSkin==BoolState.DEFAULT) forceSkin=parent.forceSkin;
        return this;
    }

    @Override
    public String toString() {
        return "[showServer:"+showServer+", showWorld:"+showWorld+", showGroup:"+showGroup+", showPrefix:"+showPrefix+", safeURLs:"+safeURLs+", muteServer:"+muteServer+", useIcon:"+useIcon+", forceSkin:"+forceSkin+"]";
    }
}
