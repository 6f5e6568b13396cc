/*
 * Contract for a chat participant, exposing an id, a display name and an avatar string.
 */
package com.example.tripggroup.chatkit.model;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
