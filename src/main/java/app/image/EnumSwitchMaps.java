/*
 * Builds small lookup tables that map enum positions to case numbers 1 through n, with unmapped
 * slots left at 0. Each store sits in its own NoSuchFieldError catch, so a missing constant only
 * leaves that slot at 0. Of the three tables, only the DataSource table is published through the
 * static field.
 */
package app.image;

import android.widget.ImageView;

import datasource.DataSource;

import size.Scale;

public abstract class EnumSwitchMaps {
    /**
     * Indexed by position in DataSource.values(). Slots 0 to 3 hold 1 to 4, and any later slot
     * stays 0.
     */
    public static final int[] $SwitchMap$datasource$DataSource;

    static {
        // Sized from the enum's value count, so slots the blocks below never touch default to 0.
        int[] sourceOrder = new int[DataSource.values().length];
        try {
            sourceOrder[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DataSource source = DataSource.MEMORY_CACHE;
            sourceOrder[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DataSource source = DataSource.MEMORY_CACHE;
            sourceOrder[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DataSource source = DataSource.MEMORY_CACHE;
            sourceOrder[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // FIT_START, FIT_CENTER, FIT_END and CENTER_INSIDE map to 1 through 4; all other scale
        // types stay 0. No field receives this table.
        int[] scaleTypeOrder = new int[ImageView.ScaleType.values().length];
        try {
            scaleTypeOrder[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            scaleTypeOrder[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            scaleTypeOrder[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            scaleTypeOrder[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Assigned only after every slot of the data source table has been filled.
        $SwitchMap$datasource$DataSource = sourceOrder;
        // Scale table: slot 0 gets 1, slot 1 gets 2, and any further Scale value stays 0.
        int[] scaleOrder = new int[Scale.values().length];
        try {
            scaleOrder[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            Scale scale = Scale.FILL;
            scaleOrder[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
