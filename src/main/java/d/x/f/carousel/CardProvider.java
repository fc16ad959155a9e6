/*
 * Supplies the carousel listener with a base card elevation, the card count and the card view for
 * each position.
 */
package d.x.f.carousel;

import androidx.cardview.widget.CardView;

public interface CardProvider {

	float getElevation();

	int getCount();

	CardView getCardView(int position);
}
