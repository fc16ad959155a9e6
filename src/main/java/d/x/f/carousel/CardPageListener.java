/*
 * Animates the two cards involved in a ViewPager swipe. As the page offset changes, the card being
 * left returns toward normal scale and base elevation, while the card being approached grows to as
 * much as 1.1 scale and eight times the base elevation. The constructor registers the object as
 * the pager's page-change listener, and CardProvider supplies the cards, their count and the base
 * elevation. The swipe direction is inferred by comparing each offset with the one kept from the
 * previous callback.
 */
package d.x.f.carousel;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class CardPageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    public ViewPager viewPager;

    public CardProvider cardProvider;

    /**
     * Offset from the previous onPageScrolled call; it starts at 0, so the first callback is
     * treated as a move toward position+1.
     */
    public float lastOffset;

    /**
     * Cards are scaled only when this is true; it is false by default, so only elevation changes
     * unless it is set.
     */
    public boolean scaleEnabled;

    public CardPageListener(ViewPager viewPager, CardProvider cardProvider) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.cardProvider = cardProvider;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

        int next;
        float baseElevation = cardProvider.getElevation();
        float realOffset;
        float currentElevation;
        float nextElevation;
        int current;

        // A falling offset means the swipe moves back toward position, so the roles swap and
        // realOffset becomes progress toward that card; for example, an offset going from 0.7 to
        // 0.6 gives current=position+1, next=position and realOffset 0.4.
        if (lastOffset > offset) {
            // scrolling to right side
            current = position+1;
            next = position;

            realOffset = 1-offset;
        }
        else {
            // scrolling to left side
            current = position;
            next = position+1;

            realOffset = offset;
        }

        // Stops when either index is past the last card, as on the last page where position+1
        // equals the count.
        if (next > cardProvider.getCount()-1 || current > cardProvider.getCount()-1)
            return;

        CardView currentCard = cardProvider.getCardView(current);
        if (currentCard != null) {

            if (scaleEnabled) {
                // realOffset 0 gives 1.1 and realOffset 1 gives 1.0, so the card being left
                // shrinks back to normal.
                float tmpScale = (float) (1.0 + 0.1 * (1 - realOffset));
                currentCard.setScaleX(tmpScale);
                currentCard.setScaleY(tmpScale);
            }

            // With base 2 and realOffset 0.25, the elevation is 2 + 2*0.75*7 = 12.5; the range
            // runs from base up to 8 times base.
            currentElevation = baseElevation + (baseElevation * (1 - realOffset)) * 7;
            currentCard.setCardElevation(currentElevation);
        }

        CardView nextCard = cardProvider.getCardView(next);
        if (nextCard != null) {

            if (scaleEnabled) {
                float tmpScale = (float) (1.0 + 0.1 * realOffset);
                nextCard.setScaleX(tmpScale);
                nextCard.setScaleY(tmpScale);
            }

            nextElevation = baseElevation + baseElevation *  realOffset * 7;
            nextCard.setCardElevation(nextElevation);
        }

        // Stored after both cards are updated, so the next callback can compare offsets to find
        // the direction.
        lastOffset = offset;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void transformPage(View view, float position) {

    }

}
