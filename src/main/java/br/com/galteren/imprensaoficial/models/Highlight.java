package br.com.galteren.imprensaoficial.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * One occurrence of the searched term in a SearchResult ("highlights" in the API's JSON). It is
 * stored only for favourites, and goes away with its result.
 */
@Table(name = "Highlights")
public class Highlight extends Model implements Serializable {

    private static final long serialVersionUID = 6030914585613410282L;

    @Column(name = "text")
    public String text;

    @Column(name = "search_result", onDelete = Column.ForeignKeyAction.CASCADE)
    public SearchResult searchResult;
}
