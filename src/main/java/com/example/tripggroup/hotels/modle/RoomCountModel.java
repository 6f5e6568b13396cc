/*
 * Holds one int count, num, set by the one-argument constructor or the setter; the no-argument
 * constructor leaves it 0.
 */
package com.example.tripggroup.hotels.modle;

public class RoomCountModel {

    private int num; //计算添加洗房间多少数据
    public RoomCountModel(int num) {
        this.num = num;
    }

    public RoomCountModel() {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
