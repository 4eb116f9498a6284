// Server-side upkeep the app reads but never writes itself: a topic's "comments" relation and
// "commentCount", a comment's "topReplies" and "replyCount", and the "favoriteUsers"/"pinUsers"
// lists that like and pin annotations fill (see ParseHelper and models/parse in the app).
const opts = { useMasterKey: true };

// A new topic counts zero comments, so that the popular order puts it below those that have some.
Parse.Cloud.beforeSave('Topic', (req) => {
    if (!req.original) req.object.set('commentCount', 0);
});

Parse.Cloud.afterSave('Comment', async (req) => {
    if (req.original) return;
    const comment = req.object;
    const topic = comment.get('topic');
    if (topic) {
        topic.relation('comments').add(comment);
        topic.increment('commentCount');
        await topic.save(null, opts);
    }
    const parent = comment.get('replyParent');
    if (parent) {
        parent.addUnique('topReplies', comment);
        parent.increment('replyCount');
        await parent.save(null, opts);
    }
});

Parse.Cloud.afterDelete('Comment', async (req) => {
    const comment = req.object;
    const topic = comment.get('topic');
    if (topic) {
        topic.increment('commentCount', -1);
        await topic.save(null, opts).catch(() => {});
    }
    const parent = comment.get('replyParent');
    if (parent) {
        parent.remove('topReplies', comment);
        parent.increment('replyCount', -1);
        await parent.save(null, opts).catch(() => {});
    }
});

function annotationTarget(annotation) {
    const field = annotation.get('type') === 'pin' ? 'pinUsers' : 'favoriteUsers';
    return { target: annotation.get('topic') || annotation.get('comment'), field: field };
}

Parse.Cloud.afterSave('Annotation', async (req) => {
    if (req.original) return;
    const a = annotationTarget(req.object);
    if (!a.target) return;
    a.target.addUnique(a.field, req.object.get('user'));
    await a.target.save(null, opts);
});

Parse.Cloud.afterDelete('Annotation', async (req) => {
    const a = annotationTarget(req.object);
    if (!a.target) return;
    a.target.remove(a.field, req.object.get('user'));
    await a.target.save(null, opts).catch(() => {});
});
