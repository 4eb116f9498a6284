/*
 * Response wrapper exposing PushInfo through the public push_info field.
 */
package me.dwnld.core.network.objects.push;

public class PushInfoResponse {
    public PushInfo push_info;
}
