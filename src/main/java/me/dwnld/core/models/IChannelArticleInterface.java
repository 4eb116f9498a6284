/*
 * Empty marker interface; Channel implements it to gain a shared type.
 */
package me.dwnld.core.models;

public interface IChannelArticleInterface {
}
