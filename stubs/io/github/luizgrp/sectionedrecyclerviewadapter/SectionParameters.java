// Stand-in for sectionedrecyclerviewadapter's SectionParameters: the row layouts of a Section
// (0 = the section has no header or footer).
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionParameters {
    final int itemResourceId, headerResourceId, footerResourceId;

    private SectionParameters(Builder b) {
        itemResourceId = b.item;
        headerResourceId = b.header;
        footerResourceId = b.footer;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        int item, header, footer;

        public Builder itemResourceId(int id) {
            item = id;
            return this;
        }

        public Builder headerResourceId(int id) {
            header = id;
            return this;
        }

        public Builder footerResourceId(int id) {
            footer = id;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
