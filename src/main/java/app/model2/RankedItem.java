/*
 * Plain record of a named, labeled entry with a selection flag, naturally ordered by ascending
 * rank.
 */
package app.model2;

public class RankedItem implements Comparable<RankedItem>{
    public String name;
    public String label;
    public int rank;
    public boolean selected;

    @Override
    public int compareTo(RankedItem obj) {
        return Integer.compare(this.rank, obj.rank);
    }

    public RankedItem(){
        super();
        selected=false;
    }
}
