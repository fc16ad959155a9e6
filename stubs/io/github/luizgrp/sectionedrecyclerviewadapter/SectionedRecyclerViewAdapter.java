// Stand-in for sectionedrecyclerviewadapter's SectionedRecyclerViewAdapter: lays the added
// sections one after another and lets each make and fill its header, item and footer rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0, ITEM = 1, FOOTER = 2;
    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
        // Adding a section here also redraws the whole list, unlike the library's addSection,
        // which returns a generated tag for the section and leaves notifying the adapter to the
        // caller.
        notifyDataSetChanged();
    }

    public void notifyFooterChangedInSection(Section section) {
        if (section.hasFooter()) notifyItemChanged(start(section) + section.rowCount() - 1);
    }

    public void notifyItemChangedInSection(Section section, int position) {
        notifyItemChanged(start(section) + (section.hasHeader() ? 1 : 0) + position);
    }

    private int start(Section section) {
        int start = 0;
        for (Section s : sections) {
            if (s == section) return start;
            start += s.rowCount();
        }
        throw new IllegalArgumentException("Section not added");
    }

    /** {section index, kind, position within the items} for an adapter position */
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Section s = sections.get(i);
            int rows = s.rowCount();
            if (position < rows) {
                if (s.hasHeader() && position == 0) return new int[]{i, HEADER, 0};
                if (s.hasFooter() && position == rows - 1) return new int[]{i, FOOTER, 0};
                return new int[]{i, ITEM, position - (s.hasHeader() ? 1 : 0)};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section s : sections) count += s.rowCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[0] * 3 + at[1];
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section s = sections.get(viewType / 3);
        int kind = viewType % 3;
        SectionParameters p = s.parameters;
        int layout = kind == HEADER ? p.headerResourceId : kind == FOOTER ? p.footerResourceId : p.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return kind == HEADER ? s.getHeaderViewHolder(view) : kind == FOOTER ? s.getFooterViewHolder(view) : s.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        Section s = sections.get(at[0]);
        if (at[1] == HEADER) s.onBindHeaderViewHolder(holder);
        else if (at[1] == FOOTER) s.onBindFooterViewHolder(holder);
        else s.onBindItemViewHolder(holder, at[2]);
    }
}
