/*
 * Carries one barrage winner entry as public fields that the constructor sets. code is initialised
 * to -1 and then overwritten by the constructor argument.
 */
package com.dalnora.pack.message;

import java.io.Serializable;

/**
 * One winner line for the barrage: "恭喜{name}{withType}{cash_num}元". Only code 1 is shown.
 */
public class BarrageMessageEvent implements Serializable {

    public int code = -1;
    public String name;
    public String withType;
    public String cash_num;
    public String headImg;

    public BarrageMessageEvent(int code, String name, String withType, String cash_num, String headImg) {
        this.code = code;
        this.name = name;
        this.withType = withType;
        this.cash_num = cash_num;
        this.headImg = headImg;
    }
}
