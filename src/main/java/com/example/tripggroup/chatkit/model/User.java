/*
 * One chat participant, fixed at construction. getId is what MessagesListAdapter compares with its
 * senderId to place a message on the right or left. isOnline is the only getter not marked as
 * overriding IUser.
 */
package com.example.tripggroup.chatkit.model;

/**
 * 会话一方：用户或机器人
 */
public class User implements IUser {
    private String id;
    private String name;
    private String avatar;
    private boolean online;

    public User(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.online = online;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public boolean isOnline() {
        return online;
    }
}
