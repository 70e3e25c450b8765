/*
 * Payload whose XML envelope is written with the root tag Post.
 */
package se.dravavia.android.network.outgoing.payload;

public abstract class Post extends Payload {
    @Override
    public String getTag() {
        return "Post";
    }
}
