/*
 * Event carrying a login outcome; HttpCommon and QqUtils post it.
 */
package com.yc.basis.entity;

/**
 * Posted on EventBus after every login attempt; flag "1" is success, anything else failure.
 */
public class LoginEventEntity {

    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
