// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the client's topic
// subscriptions, kept in memory (no push server is reached).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        // Any name is kept here; Firebase rejects topic names outside its allowed pattern.
        topics.add(topic);
    }

    /** The topics subscribed so far, as a read-only view. */
    public Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
