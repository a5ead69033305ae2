/*
 * Holds one channel's id, channelId, title, chatUrl and channelKey as strings;
 * VimeoChannelsAdapter reads channelId and title from it when a row is tapped.
 */
package com.online.psacademy.customItem;

public class ChannelsItem {
    String id, channelId, title, chatUrl, channelKey;

    public ChannelsItem() {
    }

    /**
     * id and channelId are separate fields, and the Vimeo adapter passes on channelId, not id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }
}
