/*
 * Checked exception that carries only a message string; callers must declare or catch it.
 */
package com.ralreno.newquery.exception;

/**
 * 权限检查异常。该异常用于各种权限的检查。
 */
public class AclException extends Exception {

    public AclException(String msg) {
        super(msg);
    }
}
