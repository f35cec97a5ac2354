package com.qualanix.artbook.game;

import java.util.ArrayList;
import java.util.List;

/**
 * K-means clustering of colours given as RGB in 0..1. Colours are compared by their CIE76
 * difference (Euclidean distance in CIE L*a*b*, where about 1 is just noticeable), so
 * getMinCentroidDifference tells whether the clusters still look like different colours.
 */
public class KMeans {

    public static class Point {
        private final int id;
        final double[] rgb;
        final double[] lab;
        /**
         * -1 until run assigns a cluster, so the first iteration always counts as a change.
         */
        private int cluster = -1;

        public Point(int id, double r, double g, double b) {
            this.id = id;
            this.rgb = new double[]{r, g, b};
            this.lab = toLab(rgb);
        }

        public int getID() {
            return id;
        }

        public int getCluster() {
            return cluster;
        }
    }

    public static class Cluster {
        final int id;
        final double[] centroid;

        Cluster(int id, double[] centroid) {
            this.id = id;
            // Copied, so averaging into the centroid never alters the seed point's rgb.
            this.centroid = centroid.clone();
        }

        /**
         * The centroid's red (0), green (1) or blue (2) channel, in 0..1.
         */
        public double getCentroidByPos(int pos) {
            return centroid[pos];
        }
    }

    private final int clusterCount;
    private final int iterations;
    private final List<Cluster> clusters = new ArrayList<>();

    public KMeans(int clusters, int iterations) {
        this.clusterCount = clusters;
        this.iterations = iterations;
    }

    /**
     * Starts from points spread evenly over the list and stops after the given number of
     * iterations or when no point changes cluster. A cluster that loses all its points keeps its
     * centroid.
     */
    public void run(List<Point> points) {
        clusters.clear();
        for (int i = 0; i < clusterCount; i++) {
            // Seeds are spread by index: 10 points and 3 clusters give points 0, 3 and 6. An empty
            // list throws here. Fewer points than clusters repeat seeds.
            clusters.add(new Cluster(i, points.get(i * points.size() / clusterCount).rgb));
        }
        for (int iteration = 0; iteration < iterations; iteration++) {
            boolean changed = false;
            for (Point point : points) {
                int nearest = 0;
                double nearestDistance = Double.MAX_VALUE;
                for (Cluster cluster : clusters) {
                    // Centroids are averaged in RGB but compared in Lab, so each centroid is
                    // converted again per point.
                    double distance = distance(point.lab, toLab(cluster.centroid));
                    // Strict comparison sends ties to the lowest id, which is also list order.
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearest = cluster.id;
                    }
                }
                if (point.cluster != nearest) {
                    point.cluster = nearest;
                    changed = true;
                }
            }
            // Recomputing would give the same centroids when no point moved.
            if (!changed) {
                break;
            }
            for (Cluster cluster : clusters) {
                double[] sum = new double[3];
                int count = 0;
                for (Point point : points) {
                    if (point.cluster == cluster.id) {
                        for (int c = 0; c < 3; c++) {
                            sum[c] += point.rgb[c];
                        }
                        count++;
                    }
                }
                // Skipping empty clusters avoids dividing by zero and leaves their old centroid.
                if (count > 0) {
                    for (int c = 0; c < 3; c++) {
                        cluster.centroid[c] = sum[c] / count;
                    }
                }
            }
        }
    }

    /**
     * The smallest colour difference between two centroids.
     */
    public double getMinCentroidDifference() {
        // With fewer than two clusters this stays Double.MAX_VALUE.
        double min = Double.MAX_VALUE;
        for (int i = 0; i < clusters.size(); i++) {
            for (int j = i + 1; j < clusters.size(); j++) {
                min = Math.min(min, distance(toLab(clusters.get(i).centroid), toLab(clusters.get(j).centroid)));
            }
        }
        return min;
    }

    public Cluster getClusterWithId(int id) {
        for (Cluster cluster : clusters) {
            if (cluster.id == id) {
                return cluster;
            }
        }
        // Ids run from 0 to clusterCount - 1; any other id gives null.
        return null;
    }

    static double distance(double[] a, double[] b) {
        double dl = a[0] - b[0];
        double da = a[1] - b[1];
        double db = a[2] - b[2];
        return Math.sqrt(dl * dl + da * da + db * db);
    }

    /**
     * sRGB in 0..1 to CIE L*a*b* under the D65 white point.
     */
    static double[] toLab(double[] rgb) {
        double[] linear = new double[3];
        for (int c = 0; c < 3; c++) {
            // Undoes the sRGB transfer curve, whose linear part lies below 0.04045.
            linear[c] = rgb[c] <= 0.04045 ? rgb[c] / 12.92 : Math.pow((rgb[c] + 0.055) / 1.055, 2.4);
        }
        // Dividing by the D65 white makes white map to 1, 1, 1, so L* = 100 and a* = b* = 0.
        double x = (0.4124 * linear[0] + 0.3576 * linear[1] + 0.1805 * linear[2]) / 0.95047;
        double y = 0.2126 * linear[0] + 0.7152 * linear[1] + 0.0722 * linear[2];
        double z = (0.0193 * linear[0] + 0.1192 * linear[1] + 0.9505 * linear[2]) / 1.08883;
        double fx = labF(x);
        double fy = labF(y);
        double fz = labF(z);
        return new double[]{116 * fy - 16, 500 * (fx - fy), 200 * (fy - fz)};
    }

    static double labF(double t) {
        // The cut is (6/29)^3. Below it a line replaces the cube root and meets it there, so
        // near-black stays finite and continuous.
        return t > 216.0 / 24389.0 ? Math.cbrt(t) : (24389.0 / 27.0 * t + 16) / 116;
    }
}
