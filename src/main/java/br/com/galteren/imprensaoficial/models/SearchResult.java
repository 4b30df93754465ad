package br.com.galteren.imprensaoficial.models;

import android.content.Context;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.utils.Helper;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A hit of the API's search.json on one page of one edition. It is stored in the SearchResults
 * table only as a favourite, with its press, its schema and its highlights.
 */
@Table(name = "SearchResults")
public class SearchResult extends Model implements Serializable {

    private static final long serialVersionUID = -1870236425526094725L;

    /**
     * The remote id of the edition.
     */
    @SerializedName("edition_id")
    @Column(name = "remote_id")
    public int remoteId;

    @SerializedName("page")
    @Column(name = "page_number")
    public int pageNumber;

    /**
     * The edition's number.
     */
    @Column(name = "number")
    public int number;

    @Column(name = "day")
    public String day;

    @Column(name = "month")
    public String month;

    @Column(name = "year")
    public String year;

    @Column(name = "content")
    public String content;

    @SerializedName("press_type")
    @Column(name = "press_type", onDelete = Column.ForeignKeyAction.SET_NULL)
    public PressType pressType;

    /**
     * Set by favorite. Deleting the schema (an alert) keeps its favourites, without a schema.
     */
    @Column(name = "search_schema", onDelete = Column.ForeignKeyAction.SET_NULL)
    public SearchSchema searchSchema;

    /**
     * Filled from the JSON; a stored favourite keeps them as Highlight rows instead.
     */
    public List<Highlight> highlights;

    /**
     * Saves a copy of the result with its highlights, the stored row of its press and the schema
     * (may be null). A result that is already a favourite is left as it is.
     */
    public static void favorite(SearchResult result, SearchSchema schema) {
        if (isFavorite(result.remoteId, result.pageNumber)) return;

        SearchResult favorite = new SearchResult();
        favorite.remoteId = result.remoteId;
        favorite.pageNumber = result.pageNumber;
        favorite.number = result.number;
        favorite.day = result.day;
        favorite.month = result.month;
        favorite.year = result.year;
        favorite.content = result.content;
        favorite.pressType = PressType.refresh(result.pressType);
        favorite.searchSchema = schema;
        favorite.save();

        for (String text : result.getFormatedHighlight()) {
            Highlight highlight = new Highlight();
            highlight.text = text;
            highlight.searchResult = favorite;
            highlight.save();
        }
    }

    public static void unfavorite(long remoteId, int pageNumber) {
        new Delete().from(SearchResult.class)
                .where("remote_id = ? AND page_number = ?", remoteId, pageNumber)
                .execute();
    }

    public static boolean isFavorite(long remoteId, int pageNumber) {
        return new Select().from(SearchResult.class)
                .where("remote_id = ? AND page_number = ?", remoteId, pageNumber)
                .count() > 0;
    }

    /**
     * Matches the "editionId_page" entries of SearchSchema.saveResultViewed.
     */
    public String getIdentifier() {
        return remoteId + "_" + pageNumber;
    }

    /**
     * The highlight texts, from the JSON or, for a stored favourite, from its Highlight rows (read
     * once, so they stay after an unfavorite).
     */
    public List<String> getFormatedHighlight() {
        if (highlights == null && getId() != null) {
            highlights = new ArrayList<>(new Select().from(Highlight.class)
                    .where("search_result = ?", getId())
                    .orderBy("Id")
                    .execute());
        }
        List<String> texts = new ArrayList<>();
        if (highlights != null) {
            for (Highlight highlight : highlights) texts.add(highlight.text);
        }
        return texts;
    }

    public String getFormatedContent() {
        return content;
    }

    public CharSequence getFormatedPressNumber(Context context) {
        return "Edição nº " + number;
    }

    /**
     * The edition's date, for example "17/12/2026".
     */
    public CharSequence getFormatedPeriod(Context context) {
        return formatDate(context, R.string.date_format);
    }

    public CharSequence getFormatedSummary(Context context) {
        return "Edição nº " + number + " - Página " + pageNumber + " - " + formatDate(context, R.string.date_format);
    }

    public String getShareContent(Context context) {
        return pressType.name + "\n" + getFormatedSummary(context) + "\n\n" + content + "\n\n"
                + Edition.getDownloadUrl(context, remoteId, pageNumber);
    }

    /**
     * File names without ".pdf", for example "edicao_4512_2026-12-17_pagina_3".
     */
    public String getNamePage(Context context) {
        return getNameEdtion(context) + "_pagina_" + pageNumber;
    }

    public String getNameEdtion(Context context) {
        return "edicao_" + number + "_" + formatDate(context, R.string.api_date_format);
    }

    private String formatDate(Context context, int patternRes) {
        return new SimpleDateFormat(context.getString(patternRes)).format(Helper.getDateFromApiResponse(day, month, year));
    }
}
