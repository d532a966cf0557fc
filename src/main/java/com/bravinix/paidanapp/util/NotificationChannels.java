/*
 * Declares an empty NotificationChannels class, with no members or behaviour.
 */
package com.bravinix.paidanapp.util;

public class NotificationChannels {

}
