/*
 * Empty shared type implemented by Comment and CommentHeader; it declares no methods.
 */
package me.dwnld.core.models.parse;

public interface ICommentAndCommentHeader {
}
