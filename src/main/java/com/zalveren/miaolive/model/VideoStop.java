/*
 * Carries one boolean flag, given at construction and changeable later through setCurrentRoom.
 */
package com.zalveren.miaolive.model;

public class VideoStop {

    /**
     * The stop argument is stored as currentRoom. There is no no-argument constructor.
     */
    public VideoStop(boolean stop) {
        currentRoom = stop;
    }


    private boolean currentRoom;

    public boolean isCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(boolean currentRoom) {
        this.currentRoom = currentRoom;
    }
}
