package jet.server.schedule.jrtasks;

/**
 * Keeps a ring buffer of two-value time samples and computes a factor from
 * their sums.
 */
public class EngineProcessTimeTable {
    /**
     * Ring buffer holding one row per sample: engine process time in column 0 and generation time
     * in column 1.
     */
    private int[][] samples;

    // sums of the first and the second sample column
    private int[] sums = new int[2];
    private int add;
    private int exit;
    private int size;
    private int index;
    private int masterCounter;

    private int threshold1;
    private int threshold2;

    /**
     * @param add - number of samples kept in the ring buffer
     * @param exit
     * @param threshold1
     * @param threshold2
     */
    public EngineProcessTimeTable(int add, int exit, int threshold1, int threshold2) {
        this.add = add;
        this.exit = exit;

        this.threshold1 = threshold1;
        this.threshold2 = threshold2;

        init();
    }

    private void init() {
        size = add;
        samples = new int[size][2];
        index = 0;
        masterCounter = 0;
    }

    /**
     * The factor is (sum0 + sum1) / sum1 over the filled rows; with samples of (4, 20) it is 24/20
     * = 1.2. With no samples the float division gives NaN.
     */
    public synchronized float getFactor() {
        sums[0] = 0;
        sums[1] = 0;

        for (int i = 0; i < masterCounter; i++) {
            sums[0] += samples[i][0];
            sums[1] += samples[i][1];
        }

        return ((float) (sums[0] + sums[1])) / sums[1];
    }

    public synchronized void add(int engineProcTime, int pptGenTime) {
        samples[index][0] = engineProcTime;
        samples[index++][1] = pptGenTime;
        if (index >= size)
            index = 0;
        // masterCounter stops at size, so once the buffer is full, getFactor sums every row while
        // newer samples overwrite the oldest.
        if (masterCounter < size)
            masterCounter++;
    }

    public static void main(String[] args) {
        EngineProcessTimeTable table = new EngineProcessTimeTable(10, 100, 3, 10);
        for (int i = 0; i < 43; i++)
            table.add(4, 20);
        System.exit(0);
    }
}
