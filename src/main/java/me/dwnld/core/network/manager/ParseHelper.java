package me.dwnld.core.network.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.models.parse.Annotation;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.models.parse.DwnldParseObject;
import me.dwnld.core.models.parse.Topic;
import me.dwnld.core.models.parse.User;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

public class ParseHelper {
	private static final String TAG = Utils.createLogTag(ParseHelper.class);
	
	//////////////////////////////////////////////////
	// Topic and comment data key and type details
	//////////////////////////////////////////////////
	
	// Topic keys
	public static final String TOPIC = "Topic";
	public static final String ARTICLE_ID = "articleId";
	private static final String CREATED_AT = "createdAt";
	public static final String OBJECT_ID = "objectId";
	private static final String COMMENT_COUNT = "commentCount";
	
	// Comment keys
	public static final String USER = "user";
	public static final String FAVORITE_USERS = "favoriteUsers";
    public static final String PARTNER_API_ID = "PARTNER_API_ID";
	
	// Annotation keys
	private static final String TYPE = "type";
	public static final String FAVORITE = "favorite";
	public static final String PIN = "pin";
	
	// Function names
	private static final String AUTHENTICATE = "authenticate";
	
	// Other
	private static final String REPLIES = "replies";
    private static final String COMMENT = "comment";
	public static final String FACEBOOK_ID = "facebookID";
	public static final String TWITTER_ID = "twitterID";

    public static final String MODERATOR = "moderator";
    public static final String PROFILE_PHOTO_URL = "profilePhotoURL";
	
	/**
	 * Singleton pattern
	 */
	private static ParseHelper instance;
	
	@Deprecated
	public static synchronized ParseHelper getInstance(Context context) {
		return getInstance();
	}
	
	/**
	 * Synchronized, so that concurrent first calls create only one instance.
	 */
	public static synchronized ParseHelper getInstance() {
		if (instance == null) {
			instance = new ParseHelper();
		}

		return instance;
	}
	
	/**
	 * A private constructor to make this class a singleton
	 */
	private ParseHelper() {}
	
	/////////////////////////////////////////////////////////////////////////////
	/*                           Convenience methods                           */
	/////////////////////////////////////////////////////////////////////////////
	
	public static User getCurrentUser() {
		return (User) ParseUser.getCurrentUser();
	}

	/**
	 * When we have a user try to get their name in different ways (nickname, name, twitter screen name),
	 * and if they are all empty default to the username.
	 * @param user - The user object for which we need the name
	 */
	public String getUsername(User user) {
		// The fallback order is nickname, then the "name" field, then the Twitter screen name,
		// then the username. The first non-empty value wins.
		String nickname = user.getNickname();
		String name;
		if (TextUtils.isEmpty(nickname)) {
			name = user.getString("name");
			if (TextUtils.isEmpty(name)) {
				name = user.getTwitterScreenName();
				if (TextUtils.isEmpty(name)) {
					name = user.getUsername();
				}
			}
		} else {
			name = nickname;
		}
		return name;
	}

    public static <T extends DwnldParseObject> T createParseObject(Class<T> subclass) {
        T object = ParseObject.create(subclass);
        // Every object created through this helper is stamped with the current partner api id,
        // which getAllTopicsForApp later filters on.
        object.setPartnerApiId(Gateway.getPreviewInfo().getPartnerApiId());
        return object;
    }

    /**
     * This only runs in the publisher app. The partner api id, user api id and signing key are
     * passed to the cloud "authenticate" function, and the outcome is only logged.
     */
    public void setModerator() {
        if (PropertyManager.getInstance().isPublisherApp()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("environment", ("publish".equals("client") ? "production" : "development"));
            params.put("partner_api_id", Gateway.getPreviewInfo().getPartnerApiId());
            params.put("user_api_id", Gateway.getPreviewInfo().getUserApiId());
            params.put("api_signing_key", Gateway.getPreviewInfo().getSigningKey());
            ParseCloud.callFunctionInBackground(AUTHENTICATE,
                    params,
                    new FunctionCallback<Object>() {
                        @Override
                        public void done(Object object, ParseException e) {
                            if (e == null) {
                                DLog.d(TAG, "setModerator success!");
                            } else {
                                DLog.d(TAG, "setModerator failure!", e);
                            }
                            DLog.d(TAG, "setModerator: " + object + ", " + e);
                        }
                    });
        }
    }

	/////////////////////////////////////////////////////////////////////////////
	/*                             Post a comment                              */
	/////////////////////////////////////////////////////////////////////////////


	public void postCommentAsync(final int articleId, final String commentText, final Comment originalComment, final SaveCallback saveCallback) {
		getTopicForArticle(articleId, new FindCallback<Topic>() {
			@Override
			public void done(List<Topic> topics, ParseException e) {
				if (e != null) {
					saveCallback.done(e);
				} else {
					final Comment comment = new Comment();
					// When the lookup yields no topic, the comment is saved without a topic rather
					// than failing.
					if (topics != null && !topics.isEmpty()) {
						Topic topicObject = topics.get(0);
						comment.setTopic(topicObject);
					}
					comment.setUser(getCurrentUser());
					comment.setArticleId(articleId);
					comment.setText(commentText);
					
					if (originalComment != null) {
						// this is a reply to another comment
						// find the root so we can set the replyRoot for the thread
						Comment replyRoot = originalComment.getReplyRoot();
						if (replyRoot != null) {
							comment.setReplyRoot(replyRoot);
						} else {
							// this means originalComment is the reply root
							comment.setReplyRoot(originalComment);
						}
						// The reply parent is the direct target of the reply, while the reply root
						// is the thread top. The two are the same only for first-level replies.
						comment.setReplyParent(originalComment);
					}
							
					comment.saveInBackground(new SaveCallback() {
						@Override
						public void done(ParseException e) {
							// The parent's "replies" relation is updated only after the reply
							// itself has saved successfully, because a relation can only reference
							// an object that has been saved. In this case the caller is notified
							// when the parent's save completes. Otherwise the caller gets the
							// comment save result directly.
							if (originalComment != null && e==null) {
								// if we have a parent comment, then set a relationship with it
								originalComment.getRelation(REPLIES).add(comment);
								
								originalComment.saveInBackground(saveCallback);
								
							} else{
								saveCallback.done(e);
							}
						}
					});
				}
				
			}
		});
	}
	
	/////////////////////////////////////////////////////////////////////////////
	/*                            Topic Methods                                */
	/////////////////////////////////////////////////////////////////////////////


	public void addCommentForTopic(String topicId, final int articleId, final String commentText, final Comment originalComment, final SaveCallback saveCallback) {
		ParseQuery<Topic> query = ParseQuery.getQuery("Topic");
		query.whereEqualTo("objectId", topicId);
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
		query.findInBackground(new FindCallback<Topic>() {
			@Override
			public void done(List<Topic> topics, ParseException e) {
				if (e != null) {
					saveCallback.done(e);
				} else {
					final Comment comment = new Comment();
					if (topics != null && !topics.isEmpty()) {
						Topic topicObject = topics.get(0);
						comment.setTopic(topicObject);
					}
					comment.setUser(getCurrentUser());
					comment.setText(commentText);
					if (originalComment != null) {
						// a reply: the thread's root is the parent's root, or the parent itself
						comment.setReplyRoot(originalComment.getReplyRoot() != null ? originalComment.getReplyRoot() : originalComment);
						comment.setReplyParent(originalComment);
					}
							
					comment.saveInBackground(new SaveCallback() {
						@Override
						public void done(ParseException parseException) {
							if (parseException == null) {
								saveCallback.done(parseException);
							} else {
								parseException.printStackTrace();
								saveCallback.done(parseException);
							}
							
						}});
				}
				
			}
		});
	}
	
	public static void addTopicForApp(String topicTitle, String topicBody, final SaveCallback saveCallback) {
		Topic newTopic = createParseObject(Topic.class);
		newTopic.setTitle(topicTitle);
		newTopic.setBody(topicBody);
		newTopic.setCreator(getCurrentUser());
		newTopic.saveInBackground(new SaveCallback() {
			@Override
			public void done(ParseException e) {
				saveCallback.done(e);
			}
		});
	}

	/**
	 *  Get topics for article, oldest first
	 */
	private void getTopicForArticle(final int articleId, final FindCallback<Topic> callback) {
		ParseQuery<Topic> query = ParseQuery.getQuery(TOPIC);
		query.whereEqualTo(ARTICLE_ID, articleId);
		query.orderByAscending(CREATED_AT);
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
		query.findInBackground(new FindCallback<Topic>() {
			@Override
			public void done(List<Topic> topics, ParseException e) {
				// A null topic list is forwarded as null, together with whatever exception
				// arrived, and the error is logged after the caller is notified.
				if (topics != null) {
					DLog.d(TAG, "number of topics for article " + articleId + " size" + topics.size());
					callback.done(topics, e);
				} else {
					callback.done(null, e);
					if (e != null) {
						DLog.logException(TAG, e);
					}
				}
			}
		});
	}
	
	/**
	 * Gets all the topics for this app (i.e. all the topics that do not have articles)
	 */
	public void getAllTopicsForApp(final FindCallback<Topic> findCallback, boolean byRecent) {
		ParseQuery<Topic> query = ParseQuery.getQuery(TOPIC);
		// Topics that belong to the app as a whole are the ones with no article id. Results are
		// further limited to the current partner api id.
		query.whereDoesNotExist(ARTICLE_ID);
		
		if (byRecent) {
			query.orderByDescending(CREATED_AT);
		} else {
			// When not sorted by recency, the most-commented topics come first.
			query.orderByDescending(COMMENT_COUNT);
		}
		
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
		query.whereEqualTo("partnerApiId", Gateway.content().previewInfoGet().getPartnerApiId());
		query.findInBackground(new FindCallback<Topic>() {
			@Override
			public void done(List<Topic> topics, ParseException e) {
				if (topics != null) {
					DLog.d(TAG, "number of topics for app, size" + topics.size());
					findCallback.done(topics, e);
				} else {
					findCallback.done(null, e);
					if (e != null) {
						DLog.logException(TAG, e);
					}
				}
			}
		});
	}
	
	/**
	 * Finds the first existing topic for the article and returns its top level comments,
	 * or creates a new topic and returns an empty list.
	 * 
	 * @param articleId - The article id the topic belongs to.
	 * @param findCallback - The Callback that will handle the List of Comments.
	 **/
	public void getCommentsAsync(final int articleId, final FindCallback<Comment> findCallback) {
		getTopicForArticle(articleId, new FindCallback<Topic>() {
			@Override
			public void done(List<Topic> topics, ParseException e) {
				// Only the oldest topic is used, because getTopicForArticle sorts ascending by
				// creation time. A topic is created only when the lookup returned no topics, which
				// also happens when the lookup failed and returned null.
				if (topics != null && !topics.isEmpty()) {
					Topic topic = topics.get(0);
					ParseRelation<Comment> comments = topic.getRelation("comments");
					ParseQuery<Comment> query = comments.getQuery();
					query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
					query.orderByDescending(CREATED_AT);
					// Only comments without a reply parent are fetched. After reordering, the
					// result therefore holds those top-level comments, each followed by any of its
					// replies that are also in the fetched list.
					query.whereDoesNotExist("replyParent");
					
					query.findInBackground(new FindCallback<Comment>() {
						
						@Override
						public void done(List<Comment> parentComments, ParseException parseException) {
							findCallback.done(parentComments != null ? getInstance().reorderListByCommentsReply(parentComments) : new ArrayList<Comment>(), parseException);
						}
					});
															
				} else {
					// else this is the first time this topic has been used
					Topic topic = createParseObject(Topic.class);
					topic.setArticleId(articleId);
					topic.saveInBackground(new SaveCallback() {
						@Override
						public void done(ParseException parseException) {
							if (parseException == null) {
								// A newly created topic has no comments yet, so an empty list is
								// returned instead of a second query.
								findCallback.done(new ArrayList<Comment>(), null);
							} else {
								// The callback still receives a non-null empty list on a save
								// failure, so callers can render without a null check and read the
								// error separately.
								findCallback.done(new ArrayList<Comment>(), parseException);
								DLog.logException(TAG, parseException);
							}
							
						}
					});
				}
			}
		});
	}
	
	/**
	 * Finds the topic with the given object id.
	 * @param topicId - A parse topic id
	 * @param callback - Returns the list of topics for this topicId. A parse exception if there was an error.
	 **/
	public void getTopicFromObjectId(String topicId, final FindCallback<Topic> callback) {
		ParseQuery<Topic> query = ParseQuery.getQuery(TOPIC);
		query.whereEqualTo(OBJECT_ID, topicId);
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
		query.findInBackground(new FindCallback<Topic>() {

			@Override
			public void done(List<Topic> topics, ParseException e) {
				callback.done(topics, e);
			}
		});
	}

    public void getCommentsForTopic(Topic topic, final FindCallback<Comment> callback) {
        ParseRelation<Comment> comments = topic.getRelation("comments");
        ParseQuery<Comment> query = comments.getQuery();
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.orderByDescending(CREATED_AT);
        query.whereDoesNotExist("replyParent");

        query.findInBackground(new FindCallback<Comment>() {

            @Override
            public void done(List<Comment> parentComments, ParseException parseException) {
                callback.done(parentComments != null ? getInstance().reorderListByCommentsReply(parentComments) : new ArrayList<Comment>(), parseException);
            }
        });
    }
	
	/**
	 * Deletes a comment, along with its replies when it is a root comment
	 */
	public void deleteCommentAsync(final Comment commentObject, final DeleteCallback deleteCallback) {
		new AsyncTask<Void, Void, ParseException> () {

			@Override
			protected ParseException doInBackground(Void... params) {
				ParseException exception = null;
				try {
					// A comment with no reply root is a thread root. Its "replies" relation is
					// queried and those objects are deleted first. Reply comments are deleted
					// alone.
					if (commentObject.getReplyRoot() == null) {
						// we need to delete the replies as well
						List<ParseObject> parseObjects;
							parseObjects = commentObject.getRelation(REPLIES).getQuery().find();
							ParseObject.deleteAll(parseObjects);
					}
					// The comment itself is deleted last, after its replies, so a failure while
					// deleting replies leaves the root in place. Any exception is handed to the
					// callback on the main thread via onPostExecute.
					commentObject.delete();
				} catch (ParseException e) {
					exception = e;
				}
				return exception;
			}
		
			@Override
			protected void onPostExecute(ParseException e) {
				deleteCallback.done(e);
			}
		}.execute();
	
	}
	
	/////////////////////////////////////////////////////////////////////////////
	/*                        Annotation Methods                               */
	/////////////////////////////////////////////////////////////////////////////

    /**
     * A favorite also known to the public as being liked.
     * Saves a like annotation of the current user for the comment.
     * @param comment - The comment object being liked.
     * @param saveCallback - The callback to get back on the UI thread.
     */
    public void likeCommentAsync(Comment comment, final SaveCallback saveCallback) {
        final Annotation likeObject = createParseObject(Annotation.class);
        likeObject.setType(FAVORITE);
        likeObject.setUser(getCurrentUser());
        likeObject.setComment(comment);

        DLog.d("like", "liking comment " + comment.getText());
        likeObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                DLog.d("like", "liking success: " + (e == null));
                saveCallback.done(e);
            }
        });
    }

    /**
     * Unlike a liked comment
     * @param comment - The comment object to run the query
     */
    public void unlikeCommentAsync(Comment comment, final SaveCallback saveCallback) {
        ParseQuery<Annotation> query = ParseQuery.getQuery(Annotation.class);
        // Network only, so that the annotations found for deletion reflect the server and not a
        // stale cache.
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
        // Every favorite annotation by this user for this comment is deleted, so duplicates
        // created by repeated likes are all removed.
        query.whereEqualTo(TYPE, FAVORITE);
        query.whereEqualTo(COMMENT, comment);
        query.whereEqualTo(USER, getCurrentUser());
        query.findInBackground(new FindCallback<Annotation>() {

            @Override
            public void done(List<Annotation> comments, ParseException e) {
                if (e != null) {
                    saveCallback.done(e);
                    return;
                }
                DLog.d("unlike", "# of comments " + comments.size());
                ParseObject.deleteAllInBackground(comments, new DeleteCallback() {

                    @Override
                    public void done(ParseException e) {
                        DLog.d("unlike", "unliking success: " + (e == null));
                        saveCallback.done(e);
                    }
                });
            }
        });
    }
	
	
	/**
	 * A favorite also known to the public as being liked.
	 * Saves a like annotation of the current user for the topic.
	 * @param topic - The topic object being liked.
	 * @param saveCallback - The callback to get back on the UI thread.
	 */
	public void likeTopicAsync(Topic topic, final SaveCallback saveCallback) {
		final Annotation likeObject = createParseObject(Annotation.class);
		likeObject.setType(FAVORITE);
		likeObject.setUser(getCurrentUser());
		likeObject.setTopic(topic);
		
		DLog.d("like", "liking topic " + topic.getTitle());
		likeObject.saveInBackground(new SaveCallback() {
			@Override
			public void done(ParseException e) {
				DLog.d("like", "liking success: " + (e == null));
				saveCallback.done(e);
			}
		});
	}
	
	/**
	 * Unlike a liked topic
	 * @param topic - The topic object to run the query
	 */
	public void unlikeTopicAsync(Topic topic, final SaveCallback saveCallback) {
		ParseQuery<Annotation> query = ParseQuery.getQuery(Annotation.class);
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
		query.whereEqualTo(TYPE, FAVORITE);
		query.whereEqualTo("topic", topic);
		query.whereEqualTo(USER, getCurrentUser());
		// Every favorite annotation by this user for this topic is deleted, including any
		// duplicates.
		query.findInBackground(new FindCallback<Annotation>() {
	
			@Override
			public void done(List<Annotation> comments, ParseException e) {
				if (e != null) {
					saveCallback.done(e);
					return;
				}
				DLog.d("unlike", "# of comments " + comments.size());
				ParseObject.deleteAllInBackground(comments, new DeleteCallback() {
					
					@Override
					public void done(ParseException e) {
						DLog.d("unlike", "unliking success: " + (e == null));
						saveCallback.done(e);
					}
				});
			}
		});
	}
	
	
	/**
	 * Saves a pin annotation of the current user for the topic.
	 * @param topic - The topic object being pinned.
	 * @param saveCallback - The callback to get back on the UI thread.
	 */
	public void pinTopicAsync(Topic topic, final SaveCallback saveCallback) {
		final Annotation pinObject = createParseObject(Annotation.class);
		pinObject.setType(PIN);
		pinObject.setUser(getCurrentUser());
		pinObject.setTopic(topic);
		DLog.d("pin", "pinning topic " + topic.getTitle());
		
		pinObject.saveInBackground(new SaveCallback() {
			
			@Override
			public void done(ParseException e) {
				DLog.d("pin", "pinning success: " + (e==null));
				saveCallback.done(e);
			}
		});
	}
	
	/**
	 * Unpin a topic
	 */
	public void unPinTopicAsync(final Topic topic, final SaveCallback saveCallback) {
		ParseQuery<Annotation> query = ParseQuery.getQuery(Annotation.class);
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
		query.whereEqualTo(TYPE, PIN);
		query.whereEqualTo("topic", topic);
		query.whereEqualTo(USER, getCurrentUser());
		// Every pin annotation by this user for this topic is deleted, including any duplicates.
		query.findInBackground(new FindCallback<Annotation>() {
			
			@Override
			public void done(List<Annotation> annotations, ParseException e) {
				if (e != null) {
					saveCallback.done(e);
					return;
				}
				DLog.d("unpin", topic.getTitle());
				ParseObject.deleteAllInBackground(annotations, new DeleteCallback() {
					@Override
					public void done(ParseException e) {
						DLog.d("unpin", "unpinning success: " + (e == null));
						saveCallback.done(e);
					}
				});
			}
		});
	}
		
	/**
	 * @param topicObject - The object to be deleted.
	 * @param deleteCallback - The callback to get back on the UI thread after deleting.
	 */
	public void deleteTopicAsync(Topic topicObject, final DeleteCallback deleteCallback) {
		topicObject.deleteInBackground(new DeleteCallback() {
			
			@Override
			public void done(ParseException e) {
				DLog.d("delete", "delete success: " + (e == null));
				deleteCallback.done(e);
			}
		});
	}
	
	public void closeOpenTopicAsync(Topic topic, boolean closedOpen, final SaveCallback saveCallback) {
		// A true value closes the topic and a false value reopens it, with the result reported
		// through the callback.
		topic.setClosed(closedOpen);
		topic.saveInBackground(new SaveCallback() {
			@Override
			public void done(ParseException e) {
				saveCallback.done(e);
			}
		});
	}
	
	/**
	 * Fetches all annotations (type 'pin' and 'favorite') for the current user. 
	 */
	public void fetchAnnotationsForCurrentUserAsync(final FindCallback findCallback) {
		ParseQuery<Annotation> query = ParseQuery.getQuery(Annotation.class);
		query.whereEqualTo(USER, getCurrentUser());
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
		List<String> types = new ArrayList<String>();
		types.add(FAVORITE);
		types.add(PIN);
		// Only favorite and pin annotations are returned. Annotations of any other type are
		// excluded.
		query.whereContainedIn(TYPE, types);
		query.findInBackground(new FindCallback<Annotation>() {
			@Override
			public void done(List<Annotation> annotations, ParseException e) {
				findCallback.done(annotations, e);
			}
		});
	}
	
	/**
	 * Returns a string describing time in its right context
	 * For example 3 mins ago
	 */
	public String getTimeAgoFromObject(ParseObject parseObject) {
		// Elapsed milliseconds since the object was created, for example 180000 for three minutes.
		// The object must already be saved, because getCreatedAt is dereferenced.
		long timeDiff = new Date().getTime() - parseObject.getCreatedAt().getTime();
		return Utils.getTimeAgo(timeDiff);
	}
	
	/**
	 * A helper method to reorder the list of comments so that each parent comment
	 * is directly followed by its replies.
	 */
	public List<Comment> reorderListByCommentsReply(List<Comment> comments) {
		// The output keeps the input order for parent comments. Each parent is followed
		// immediately by its direct replies, in the order they appear in the input list. The input
		// must not be null, because it is iterated directly.
		ArrayList<Comment> parentComments = new ArrayList<Comment>();
		for (Comment comment : comments) {
			if (comment.getReplyParent() == null) {
				// this is a parent comment, add it followed by its replies
				parentComments.add(comment);
				// Replies are searched for in the same list being iterated. Replies must therefore
				// already be in the fetched list to appear at all.
				fillCommentReplies(comment, parentComments, comments);
			}
		}
		
		return parentComments;
	}
	
	/**
	 * Finds all the replies for this particular parent comment and adds them to the parentComments list
	 */
	private void fillCommentReplies(Comment parentComment, List<Comment> parentComments, List<Comment> allComments) {
		for (Comment possibleChild : allComments) {
			Comment replyRoot = possibleChild.getReplyParent();
			// This matches on the direct reply parent, not the reply root, so only first-level
			// replies to this comment are appended. Comments that are not parents and are not
			// direct replies to a listed parent do not appear in the result.
			if (replyRoot != null && replyRoot.equals(parentComment)) {
				// we found a child comment
				parentComments.add(possibleChild);
			}
		}
	}

	public static void subscribeToChannel(String channel) {
		if (channel != null) {
			// Every run of characters outside letters, digits, hyphen and underscore acts as a
			// separator, and the surviving pieces are rejoined with single underscores. For
			// example "America/New_York" becomes "America_New_York", and "GMT+05:30" becomes
			// "GMT_05_30".
			String[] strings = channel.split("[^a-zA-Z0-9\\-_]");
			StringBuilder sb = new StringBuilder();
			for (String stringEntry : strings) {
				if (!TextUtils.isEmpty(stringEntry)) {
					sb.append(stringEntry).append("_");
				}
			}
			// This drops the trailing underscore added after the last piece. If every piece was
			// empty (for example the input was "///"), the builder stays empty and an empty
			// channel name is subscribed.
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length()-1);
			}
			ParsePush.subscribeInBackground(sb.toString());
		} else {
			DLog.logException("ParseHelper", new Exception("Subscribe channel is null!"));
		}
	}
	
	/**
	 * Subscribe to system channels
	 */
	public static void subscribeToChannels(Context context) {
        // Preview channels are subscribed first. That call does nothing outside the publisher app.
        subscribePreviewChannels();

        // Subscribe by timezone
		Calendar calendar = Calendar.getInstance();
		TimeZone timezone = calendar.getTimeZone();
		// The zone is subscribed twice, once by ID such as "Europe/Paris" and once by short
		// display name. Both names are sanitized by subscribeToChannel.
		subscribeToChannel(timezone.getID());
		subscribeToChannel(timezone.getDisplayName(false, TimeZone.SHORT));
		
		// Subscribe by language
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		subscribeToChannel(String.format("language_%s", lang));
		
		// Subscribe by region
		String region = context.getResources().getConfiguration().locale.getCountry();
		subscribeToChannel(String.format("country_%s", region));
		
		// Subscribe by device
		subscribeToChannel(Build.MODEL);
		
		// Subscribe by app version
		String channelDesc;
		try {
			// If the package info cannot be read, both version channels are skipped, but the
			// build-type channel below is still subscribed.
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			channelDesc = String.format("appShortVersionString_%s", pInfo.versionName);
			subscribeToChannel(channelDesc);
			channelDesc = String.format("appVersion_%s", pInfo.versionCode);
			subscribeToChannel(channelDesc);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Subscribe by build type
		channelDesc = String.format("buildConfiguration_%s", "release");
		subscribeToChannel(channelDesc);
	}

    public static void subscribePreviewChannels() {
        // Subscribe to preview channels if publisher app
        PropertyManager propertyManager = PropertyManager.getInstance();
        if (propertyManager.isPublisherApp()) {
            // Preview for user email address
            String channelDesc;
            String loginEmail = propertyManager.getLoginEmail();
            // An empty login email is skipped, so that no bare "preview_" channel is subscribed.
            if (!TextUtils.isEmpty(loginEmail)) {
                channelDesc = String.format("preview_%s", loginEmail);
                subscribeToChannel(channelDesc);
            }

            // Preview for partner and user if available
            PreviewInfo previewInfo = Gateway.content().previewInfoGet();
            // The preview info may be null here, and in that case no partner or user preview
            // channels are subscribed.
            if (previewInfo != null) {
                // Preview for partner
                if (!TextUtils.isEmpty(previewInfo.getPartnerApiId())) {
                    channelDesc = String.format("preview_%s", previewInfo.getPartnerApiId());
                    subscribeToChannel(channelDesc);
                }

                // Preview for user
                if (!TextUtils.isEmpty(previewInfo.getUserApiId())) {
                    channelDesc = String.format("preview_%s", previewInfo.getUserApiId());
                    subscribeToChannel(channelDesc);
                }
            }
        }
    }
}
