/*
 * Orders search results by chaining comparators: the composite compare asks each one in turn and
 * returns the first nonzero answer, so later comparators only break ties. Both factories pair a
 * date comparator with a page number comparator, and the date comes from each result's day, month
 * and year through Helper, so results on the same date are then ordered by page.
 */
package br.com.galteren.imprensaoficial.utils;

import br.com.galteren.imprensaoficial.models.SearchResult;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SearchResultComparator implements Comparator<SearchResult> {

    /**
     * Backed by the varargs array, whose order is the priority order of the comparators.
     */
    private List<Comparator<SearchResult>> listComparators;

    @SafeVarargs
    public SearchResultComparator(Comparator<SearchResult>... comparators) {
        this.listComparators = Arrays.asList(comparators);
    }

    public static SearchResultComparator getAscInstance() {
        return new SearchResultComparator(sortByDataAsc, sortByPageNumberAsc);
    }

    public static SearchResultComparator getDescInstance() {
        return new SearchResultComparator(sortByDataDesc, sortByPageNumberDesc);
    }



    private static Comparator<SearchResult> sortByDataAsc = new Comparator<SearchResult>() {
        @Override
        public int compare(SearchResult o1, SearchResult o2) {
            Date date1 = Helper.getDateFromApiResponse(o1.day, o1.month, o1.year);
            Date date2 = Helper.getDateFromApiResponse(o2.day, o2.month, o2.year);

            // The reversed operands below put the later date first, and a result whose date comes
            // back null sorts before any dated one. For example, 10 May against 2 May gives a
            // negative value, so 10 May comes first.
            if (date1 == null && date2 == null)
                return 0;
            if (date1 == null)
                return -1;
            if (date2 == null)
                return 1;

            return date2.compareTo(date1);
        }
    };

    private static Comparator<SearchResult> sortByPageNumberAsc = new Comparator<SearchResult>() {
        @Override
        public int compare(SearchResult o1, SearchResult o2) {
            return o1.pageNumber - o2.pageNumber;
        }
    };


    private static Comparator<SearchResult> sortByDataDesc = new Comparator<SearchResult>() {
        @Override
        public int compare(SearchResult o1, SearchResult o2) {
            Date date1 = Helper.getDateFromApiResponse(o1.day, o1.month, o1.year);
            Date date2 = Helper.getDateFromApiResponse(o2.day, o2.month, o2.year);

            // The mirror of sortByDataAsc: the earlier date comes first and results with a null
            // date go last.
            if (date1 == null && date2 == null)
                return 0;
            if (date2 == null)
                return -1;
            if (date1 == null)
                return 1;

            return date1.compareTo(date2);
        }
    };

    private static Comparator<SearchResult> sortByPageNumberDesc = new Comparator<SearchResult>() {
        @Override
        public int compare(SearchResult o1, SearchResult o2) {
            return o2.pageNumber - o1.pageNumber;
        }
    };

    @Override
    public int compare(SearchResult o1, SearchResult o2) {
        for (Comparator<SearchResult> compare : listComparators) {
            int result = compare.compare(o1, o2);
            if (result != 0)
                return result;
        }

        // Reached when every comparator ties, or when none was given.
        return 0;
    }

}
