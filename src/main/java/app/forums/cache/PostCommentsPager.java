/*
 * When more items are requested, shows the comments adapter's loading state and asks the details
 * page's data loader for getOldComments under the key post_old_comments.
 */
package app.forums.cache;

import com.velvirex.eduopus.app.forums.ForumsPostDetailsPage;

import app.navigation.EndlessScrollListener;

public class PostCommentsPager extends EndlessScrollListener {

    public final ForumsPostDetailsPage page;

    public PostCommentsPager(ForumsPostDetailsPage page ){
        super();
        this.page = page;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        // The int parameter page hides the field, so this.page is what reaches the details page.
        ForumsPostDetailsPage.getCommentsAdapter(this.page).showLoading();
        ForumsPostDetailsPage.getDataLoader(this.page).getOldComments("post_old_comments", this.page, ForumsPostDetailsPage.getCommentsStore(this.page).getMinId().toString());

    }
}
