/*
 * Empty result type with no fields or methods, carrying no data.
 */
package me.dwnld.core.network.objects.push;

public class PushResult {
}
