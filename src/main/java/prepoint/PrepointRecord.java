package prepoint;

/**
 * The names a user gave to the five preset positions of one camera (columns nickname0..4 of table
 * prepoint). An unnamed position reads null.
 */
public class PrepointRecord {
    public static final int COUNT = 5;
    private final String[] names = new String[COUNT];

    public String getName(int rank) {
        return names[rank];
    }

    public void setName(int rank, String name) {
        names[rank] = name;
    }
}
