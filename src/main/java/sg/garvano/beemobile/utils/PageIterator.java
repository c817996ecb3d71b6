/*
 * Holds one page of items with counters for walking a paged collection; page starts at 1 and items
 * at an empty list.
 */
package sg.garvano.beemobile.utils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/** Wrapper to managed paged collection 
*/
public class PageIterator<V> implements Serializable {

	private static final long serialVersionUID = -4197020861357802410L;
	
	private List<V> items = Collections.emptyList();
	protected int rows;
    protected int pages;
    protected int page = 1;
	
    public List<V> getItems() {
		return items;
	}
    
	public int getPage() {
		return page;
	}
        
    public int getPages() {
		return pages;
	}

    public int getRows() {
		return rows;
	}
	
	/**
	 * True while page has not passed pages, for example for pages 1 to 3 of 3; nextPage increments
	 * first and returns the new page.
	 */
	public boolean hasNextPage() {
		return page <= pages;
	}
	
	public int nextPage(){
		return ++page;
	}

	public void setItems(final List<V> items) {
		this.items = items;
	}

	public void setPage(final int page) {
		this.page = page;
	}
        
	public void setPages(final int pages) {
		this.pages = pages;
	}

    public void setRows(final int rows) {
		this.rows = rows;
	}


}
