/*
 * Reads and writes the `theme` table through Room. Writes use one insertion adapter, one update
 * adapter, four shared statements and one statement compiled per call, and reads build a
 * ThemeEntity column by column from a cursor. Selection lives only in the is_selected column, and
 * each selection statement changes only part of it, so a caller that wants exactly one selected
 * row runs clearSelection first and then setSelectedTheme or setDefaultSelection. The two LiveData
 * lists and the two counts split rows by theme_type, 'background' on one side and 'color' plus
 * 'default' on the other, and all four leave out status -1. Both LiveData reads run their query
 * again whenever the table changes while they are observed; the other reads run once on the
 * calling thread and return an entity, null, a list or a count.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;

/**
 * Data access for the `theme` table. Every read maps the same 24 columns onto ThemeEntity. Every
 * write runs its statement inside a try whose finally block always runs, whether the statement
 * succeeds or throws.
 */
public final class ThemeDaoImpl implements ThemeDao {
    /**
     * Every adapter, shared statement, query and transaction in this class runs on this one
     * database, and its invalidation tracker drives both LiveData reads.
     */
    private final RoomDatabase database;

    /**
     * Writes whole entities through INSERT OR REPLACE. It is used only by insertThemes.
     */
    private final EntityInsertionAdapter<ThemeEntity> insertionAdapter;

    /**
     * Writes whole entities through UPDATE OR ABORT, matched on id. It is used only by
     * updateTheme.
     */
    private final EntityDeletionOrUpdateAdapter<ThemeEntity> updateAdapter;

    /**
     * Fixed SQL with no arguments. It removes unselected rows whose status is -1.
     */
    private final SharedSQLiteStatement deleteUnselectedStatement;

    /**
     * The only shared statement with an argument: the id of the row to mark.
     */
    private final SharedSQLiteStatement markSelectedStatement;

    /**
     * Fixed SQL with no arguments. It resets the selection flag on every selected row.
     */
    private final SharedSQLiteStatement clearSelectionStatement;

    /**
     * Fixed SQL with no arguments. It marks every row of type 'default' as selected.
     */
    private final SharedSQLiteStatement selectDefaultStatement;

    /**
     * Builds every adapter and shared statement once, against the same database. The SQL text
     * never changes after construction.
     */
    public ThemeDaoImpl(RoomDatabase database) {
        this.database = database;
        // Room's insertion adapter compiles this SQL once, and for insert(list) it binds and
        // executes it per entity through bind below.
        this.insertionAdapter = new EntityInsertionAdapter<ThemeEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique key is removed before the new
                // one goes in. All 24 columns, is_selected included, then take the incoming
                // entity's values. An insert can therefore clear or set the selection flag of a
                // row that already exists.
                return "INSERT OR REPLACE INTO `theme` (`id`,`is_selected`,`status`,`order_number`,`main_important`,`main_gradient_start`,`main_gradient_end`,`navigation_bar_background_start`,`navigation_bar_background_end`,`navigation_bar_selected_color`,`navigation_bar_unselected_color`,`background_content`,`background_weak`,`main_background`,`text_title`,`text_normal`,`text_subordinate`,`text_important`,`icon_normal`,`icon_subordinate`,`separation_line`,`background_image`,`show_image`,`theme_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ThemeEntity entity) {
                // Placeholder numbers follow the column list in the SQL: 1 is id, 4 is
                // order_number and 24 is theme_type. To add or reorder a column, change the SQL
                // and these numbers together, or values land in the wrong columns.
                statement.bindLong(1, entity.getId());
                // is_selected is copied as a plain number, with no boolean mapping. An entity
                // holding 2 stores 2, and that row is then matched by neither getSelectedTheme nor
                // clearSelection, because both test for exactly 1.
                statement.bindLong(2, entity.getIsSelected());
                // status -1 is the value that both LiveData lists and both counts leave out, and
                // the value refreshSelection deletes on.
                statement.bindLong(3, entity.getStatus());
                // Both LiveData lists sort ascending on this number, so a theme stored with
                // order_number 1 comes before one with 5.
                statement.bindLong(4, entity.getOrderNumber());
                // From here on, every text column is checked for null first. The first four values
                // are passed with no null check.
                if (entity.getMainImportant() == null) {
                    // A null field is stored as SQL NULL, and every read turns NULL back into
                    // null, so null survives a write and a read. An empty string is stored as an
                    // empty string.
                    statement.bindNull(5);
                } else {
                    // Text is stored exactly as given, and this class neither trims nor checks the
                    // value.
                    statement.bindString(5, entity.getMainImportant());
                }
                if (entity.getMainGradientStart() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMainGradientStart());
                }
                if (entity.getMainGradientEnd() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMainGradientEnd());
                }
                if (entity.getNavigationBarBackgroundStart() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getNavigationBarBackgroundStart());
                }
                if (entity.getNavigationBarBackgroundEnd() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getNavigationBarBackgroundEnd());
                }
                if (entity.getNavigationBarSelectedColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getNavigationBarSelectedColor());
                }
                if (entity.getNavigationBarUnselectedColor() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getNavigationBarUnselectedColor());
                }
                if (entity.getBackgroundContent() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getBackgroundContent());
                }
                if (entity.getBackgroundWeak() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getBackgroundWeak());
                }
                if (entity.getMainBackground() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getMainBackground());
                }
                if (entity.getTextTitle() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getTextTitle());
                }
                if (entity.getTextNormal() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getTextNormal());
                }
                if (entity.getTextSubordinate() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getTextSubordinate());
                }
                if (entity.getTextImportant() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getTextImportant());
                }
                if (entity.getIconNormal() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getIconNormal());
                }
                if (entity.getIconSubordinate() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getIconSubordinate());
                }
                if (entity.getSeparationLine() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getSeparationLine());
                }
                if (entity.getBackgroundImage() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getBackgroundImage());
                }
                // show_image is bound on the same text path as the colour columns.
                if (entity.getShowImage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getShowImage());
                }
                if (entity.getThemeType() == null) {
                    statement.bindNull(24);
                } else {
                    // theme_type decides which filtered reads see the row. 'background' rows
                    // appear in getAllThemesLiveData and countBackgroundThemes, and 'color' and
                    // 'default' rows appear in getSelectableThemesLiveData and countThemes. A null
                    // or any other value keeps the row out of all four.
                    statement.bindString(24, entity.getThemeType());
                }
            }
        };
        // Room's update adapter: updateTheme calls handle, which binds one entity through bind
        // below and runs the UPDATE.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ThemeEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT stops this statement on a constraint violation and raises an error.
                // Other rows are left as they were before the statement.
                return "UPDATE OR ABORT `theme` SET `id` = ?,`is_selected` = ?,`status` = ?,`order_number` = ?,`main_important` = ?,`main_gradient_start` = ?,`main_gradient_end` = ?,`navigation_bar_background_start` = ?,`navigation_bar_background_end` = ?,`navigation_bar_selected_color` = ?,`navigation_bar_unselected_color` = ?,`background_content` = ?,`background_weak` = ?,`main_background` = ?,`text_title` = ?,`text_normal` = ?,`text_subordinate` = ?,`text_important` = ?,`icon_normal` = ?,`icon_subordinate` = ?,`separation_line` = ?,`background_image` = ?,`show_image` = ?,`theme_type` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ThemeEntity entity) {
                // Numbers 1 to 24 fill the SET list in the same order as the insert. Number 25
                // fills the WHERE clause.
                statement.bindLong(1, entity.getId());
                // As in the insert, is_selected is copied as is, so updateTheme can set or clear a
                // row's selection outside the selection statements.
                statement.bindLong(2, entity.getIsSelected());
                statement.bindLong(3, entity.getStatus());
                statement.bindLong(4, entity.getOrderNumber());
                // Text columns follow the insert's null rule: a null field becomes NULL and
                // overwrites whatever the row held.
                if (entity.getMainImportant() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMainImportant());
                }
                if (entity.getMainGradientStart() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMainGradientStart());
                }
                if (entity.getMainGradientEnd() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMainGradientEnd());
                }
                if (entity.getNavigationBarBackgroundStart() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getNavigationBarBackgroundStart());
                }
                if (entity.getNavigationBarBackgroundEnd() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getNavigationBarBackgroundEnd());
                }
                if (entity.getNavigationBarSelectedColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getNavigationBarSelectedColor());
                }
                if (entity.getNavigationBarUnselectedColor() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getNavigationBarUnselectedColor());
                }
                if (entity.getBackgroundContent() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getBackgroundContent());
                }
                if (entity.getBackgroundWeak() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getBackgroundWeak());
                }
                if (entity.getMainBackground() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getMainBackground());
                }
                if (entity.getTextTitle() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getTextTitle());
                }
                if (entity.getTextNormal() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getTextNormal());
                }
                if (entity.getTextSubordinate() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getTextSubordinate());
                }
                if (entity.getTextImportant() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getTextImportant());
                }
                if (entity.getIconNormal() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getIconNormal());
                }
                if (entity.getIconSubordinate() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getIconSubordinate());
                }
                if (entity.getSeparationLine() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getSeparationLine());
                }
                if (entity.getBackgroundImage() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getBackgroundImage());
                }
                if (entity.getShowImage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getShowImage());
                }
                if (entity.getThemeType() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getThemeType());
                }
                // The id appears twice, so the matched row keeps its id. For an entity with id 7,
                // this runs SET `id` = 7, ... WHERE `id` = 7. If no row has id 7, nothing changes
                // and no error is raised.
                statement.bindLong(25, entity.getId());
            }
        };
        // Each SharedSQLiteStatement compiles its SQL on first acquire and hands the same compiled
        // statement back while no other caller holds it, so these four are not recompiled on every
        // call.
        this.deleteUnselectedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only rows with both is_selected = 0 and status = -1 are deleted. A selected row
                // stays even when its status is -1. A row whose is_selected is any value other
                // than 0 also stays.
                return "delete from theme Where is_selected = 0 and status =-1";
            }
        };
        this.markSelectedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Other rows are not cleared here. To leave a single selected row, clearSelection
                // has to run first in the same sequence.
                return "update theme set is_selected = 1 where id = ? ";
            }
        };
        this.clearSelectionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only rows holding exactly 1 are reset. The WHERE clause skips any other non-zero
                // value.
                return "update theme set is_selected = 0 where is_selected = 1";
            }
        };
        this.selectDefaultStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Every row of type 'default' is marked, and nothing is cleared. If several
                // default rows exist, they all end up selected.
                return "update theme set is_selected = 1 where theme_type = 'default'";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If the third of five entities fails,
     * endTransaction runs without the success flag, and the first two inserts are rolled back as
     * well, so the table stays as it was. An empty list opens and commits a transaction that
     * changes nothing.
     */
    @Override
    public void insertThemes(List<ThemeEntity> themes) {
        // Room's check that this blocking call is not made inside a suspending transaction. It
        // runs before anything is opened, so a misuse fails with nothing to undo.
        this.database.assertNotSuspendingTransaction();
        // Begun before the try, so the endTransaction in the finally block always pairs with this
        // begin and never with one that failed to open.
        this.database.beginTransaction();
        try {
            // If this call throws partway through the list, the next line is skipped. The finally
            // block still runs.
            this.insertionAdapter.insert(themes);
            // Reached only when every insert returned. Without this flag, endTransaction rolls the
            // whole batch back.
            this.database.setTransactionSuccessful();
        } finally {
            // Commits when the success flag is set; otherwise it rolls back every row this call
            // inserted.
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites all 24 columns of the row whose id equals the theme's id, in its own transaction.
     * Every field is written, so a null text field on the entity clears that column in the row. An
     * id with no matching row changes nothing, and the transaction still commits.
     */
    @Override
    public void updateTheme(ThemeEntity theme) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns how many rows changed, but the count is dropped here, so the caller
            // does not learn whether a row matched.
            this.updateAdapter.handle(theme);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the listed ids in its own transaction, with one placeholder per entry. For [3, 7]
     * the SQL is delete from theme Where id IN (?,?). An empty list gives IN (), which SQLite
     * accepts and which matches no row. A null entry binds NULL, and id IN (NULL) matches no row,
     * so that entry deletes nothing.
     */
    @Override
    public void deleteThemesByIds(List<Integer> ids) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is assembled per call because its placeholder count depends on the list.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("delete from theme Where id IN (");
        // The count passed here is ids.size(). The loop below binds exactly that many arguments,
        // so the two must stay equal. For ids [3, 7], indexes 1 and 2 are bound. A list longer
        // than SQLite's host-parameter limit makes the statement fail.
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        // Compiled on every call rather than shared, since the text changes with the list length.
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        // Statement arguments are numbered from 1, not 0.
        int argIndex = 1;

        // Walks the same list that set the placeholder count, so the list must not change between
        // the two steps.
        for (Integer id : ids) {
            // A null entry takes its own branch, and its slot is still used. The index advances
            // either way, so later ids keep their positions.
            if (id == null) {
                statement.bindNull(argIndex);
            } else {
                // intValue widens to long for bindLong, so each id is bound as an integer, never
                // as text.
                statement.bindLong(argIndex, id.intValue());
            }

            ++argIndex;
        }

        // The SQL building and binding above run outside the try. An exception there skips both
        // this call and the finally block.
        this.database.beginTransaction();
        try {
            // The number of deleted rows is not returned to the caller.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Marks the row with this id as selected, in its own transaction. With row 2 already at 1, a
     * call for id 4 leaves both rows at 1; running clearSelection first leaves only row 4 at 1. An
     * unknown id changes nothing.
     */
    @Override
    public void setSelectedTheme(int id) {
        this.database.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement when it is free, or a new one when it is
        // in use. Each acquire here is paired with release in the finally block.
        SupportSQLiteStatement statement = this.markSelectedStatement.acquire();
        // The id is bound before the try, on the shared statement taken just above.
        statement.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // The count of changed rows is not returned, so a missing id goes unreported.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // The transaction is closed before the statement is released, so the shared statement
            // goes back only after its work is committed or rolled back.
            this.database.endTransaction();
            // This call sits in the finally block, so it runs whether or not the statement throws.
            this.markSelectedStatement.release(statement);
        }
    }

    /**
     * Despite its name, this only deletes rows, namely those with is_selected 0 and status -1, and
     * it changes no is_selected value. With rows (1, selected 1, status -1) and (2, selected 0,
     * status -1), only row 2 is removed. Row 1 is removed on a later call, once its selection has
     * been cleared.
     */
    @Override
    public void refreshSelection() {
        this.database.assertNotSuspendingTransaction();
        // Nothing is bound, because the SQL has no placeholders.
        SupportSQLiteStatement statement = this.deleteUnselectedStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteUnselectedStatement.release(statement);
        }
    }

    /**
     * Sets every row with is_selected 1 back to 0, in one transaction. Running it before
     * setSelectedTheme(4) leaves row 4 as the only row at 1, and running it before
     * setDefaultSelection leaves only the 'default' rows at 1.
     */
    @Override
    public void clearSelection() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.clearSelectionStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearSelectionStatement.release(statement);
        }
    }

    /**
     * Marks 'default' rows as selected in one transaction and leaves every other row's flag as it
     * was. Without clearSelection first, a previously selected row stays at 1 as well.
     */
    @Override
    public void setDefaultSelection() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.selectDefaultStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.selectDefaultStatement.release(statement);
        }
    }

    /**
     * Despite its name, this only reads. It returns the first row whose theme_type is 'default',
     * mapped to an entity, or null, and it writes nothing. Status is not checked, so a 'default'
     * row at status -1 is still returned.
     */
    @Override
    public ThemeEntity setDefaultTheme() {
        // Takes a pooled query object with no argument slots, and the finally block hands it back
        // with release.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from theme where theme_type = 'default'", 0);
        this.database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal. The cursor reads from the database until it is closed.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        // Assigned on both branches inside the try, so it is definitely set when the method
        // returns after the finally block.
        ThemeEntity entity;
        try {
            // Column positions are looked up by name before any row is read. If any of the 24
            // names is missing from the table, this throws, and the finally block still closes the
            // cursor.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int orderNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_number");
            int mainImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_important");
            int mainGradientStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_start");
            int mainGradientEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_end");
            int navigationBarBackgroundStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_start");
            int navigationBarBackgroundEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_end");
            int navigationBarSelectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_selected_color");
            int navigationBarUnselectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_unselected_color");
            int backgroundContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_content");
            int backgroundWeakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_weak");
            int mainBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_background");
            int textTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_title");
            int textNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_normal");
            int textSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_subordinate");
            int textImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_important");
            int iconNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_normal");
            int iconSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_subordinate");
            int separationLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "separation_line");
            int backgroundImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_image");
            int showImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_image");
            int themeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_type");
            // Only the first row is read. If several default rows exist, the one returned is
            // whichever the cursor yields first. With no rows, the result is null, so callers must
            // handle null.
            if (cursor.moveToFirst()) {
                entity = new ThemeEntity();
                // The four integer columns are read with no null check. A NULL in the database
                // arrives here through getInt.
                entity.setId(cursor.getInt(idIndex));
                entity.setIsSelected(cursor.getInt(isSelectedIndex));
                entity.setStatus(cursor.getInt(statusIndex));
                entity.setOrderNumber(cursor.getInt(orderNumberIndex));
                // One local is reused for every text column. Each column's value is set on the
                // entity before the local is overwritten.
                String value;
                // A NULL column leaves the matching field null, not an empty string.
                if (cursor.isNull(mainImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainImportantIndex);
                }

                entity.setMainImportant(value);
                if (cursor.isNull(mainGradientStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientStartIndex);
                }

                entity.setMainGradientStart(value);
                if (cursor.isNull(mainGradientEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientEndIndex);
                }

                entity.setMainGradientEnd(value);
                if (cursor.isNull(navigationBarBackgroundStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundStartIndex);
                }

                entity.setNavigationBarBackgroundStart(value);
                if (cursor.isNull(navigationBarBackgroundEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundEndIndex);
                }

                entity.setNavigationBarBackgroundEnd(value);
                if (cursor.isNull(navigationBarSelectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarSelectedColorIndex);
                }

                entity.setNavigationBarSelectedColor(value);
                if (cursor.isNull(navigationBarUnselectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarUnselectedColorIndex);
                }

                entity.setNavigationBarUnselectedColor(value);
                if (cursor.isNull(backgroundContentIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundContentIndex);
                }

                entity.setBackgroundContent(value);
                if (cursor.isNull(backgroundWeakIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundWeakIndex);
                }

                entity.setBackgroundWeak(value);
                if (cursor.isNull(mainBackgroundIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainBackgroundIndex);
                }

                entity.setMainBackground(value);
                if (cursor.isNull(textTitleIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textTitleIndex);
                }

                entity.setTextTitle(value);
                if (cursor.isNull(textNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textNormalIndex);
                }

                entity.setTextNormal(value);
                if (cursor.isNull(textSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textSubordinateIndex);
                }

                entity.setTextSubordinate(value);
                if (cursor.isNull(textImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textImportantIndex);
                }

                entity.setTextImportant(value);
                if (cursor.isNull(iconNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconNormalIndex);
                }

                entity.setIconNormal(value);
                if (cursor.isNull(iconSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconSubordinateIndex);
                }

                entity.setIconSubordinate(value);
                if (cursor.isNull(separationLineIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(separationLineIndex);
                }

                entity.setSeparationLine(value);
                if (cursor.isNull(backgroundImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundImageIndex);
                }

                entity.setBackgroundImage(value);
                if (cursor.isNull(showImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(showImageIndex);
                }

                entity.setShowImage(value);
                if (cursor.isNull(themeTypeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(themeTypeIndex);
                }

                entity.setThemeType(value);
            } else {
                // With no 'default' row, null is returned after the cursor is closed and the query
                // released.
                entity = null;
            }
        } finally {
            // Closing the cursor and calling query.release() sit in the finally block. They run on every
            // path, including an exception while mapping a column.
            cursor.close();
            query.release();
        }

        return entity;
    }

    /**
     * Returns the row whose is_selected is exactly 1, or null when no row is. If several rows are
     * at 1, for example after setSelectedTheme without clearSelection, only the cursor's first row
     * comes back and the rest are ignored. Status and type are not checked.
     */
    @Override
    public ThemeEntity getSelectedTheme() {
        // Tests for 1, the value that setSelectedTheme and setDefaultSelection write, so rows
        // holding other non-zero values are not treated as selected here.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from theme where is_selected = 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        ThemeEntity entity;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int orderNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_number");
            int mainImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_important");
            int mainGradientStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_start");
            int mainGradientEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_end");
            int navigationBarBackgroundStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_start");
            int navigationBarBackgroundEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_end");
            int navigationBarSelectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_selected_color");
            int navigationBarUnselectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_unselected_color");
            int backgroundContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_content");
            int backgroundWeakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_weak");
            int mainBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_background");
            int textTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_title");
            int textNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_normal");
            int textSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_subordinate");
            int textImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_important");
            int iconNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_normal");
            int iconSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_subordinate");
            int separationLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "separation_line");
            int backgroundImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_image");
            int showImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_image");
            int themeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_type");
            // There is no ORDER BY, so SQLite decides which of several selected rows comes first.
            if (cursor.moveToFirst()) {
                entity = new ThemeEntity();
                entity.setId(cursor.getInt(idIndex));
                entity.setIsSelected(cursor.getInt(isSelectedIndex));
                entity.setStatus(cursor.getInt(statusIndex));
                entity.setOrderNumber(cursor.getInt(orderNumberIndex));
                String value;
                if (cursor.isNull(mainImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainImportantIndex);
                }

                entity.setMainImportant(value);
                if (cursor.isNull(mainGradientStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientStartIndex);
                }

                entity.setMainGradientStart(value);
                if (cursor.isNull(mainGradientEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientEndIndex);
                }

                entity.setMainGradientEnd(value);
                if (cursor.isNull(navigationBarBackgroundStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundStartIndex);
                }

                entity.setNavigationBarBackgroundStart(value);
                if (cursor.isNull(navigationBarBackgroundEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundEndIndex);
                }

                entity.setNavigationBarBackgroundEnd(value);
                if (cursor.isNull(navigationBarSelectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarSelectedColorIndex);
                }

                entity.setNavigationBarSelectedColor(value);
                if (cursor.isNull(navigationBarUnselectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarUnselectedColorIndex);
                }

                entity.setNavigationBarUnselectedColor(value);
                if (cursor.isNull(backgroundContentIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundContentIndex);
                }

                entity.setBackgroundContent(value);
                if (cursor.isNull(backgroundWeakIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundWeakIndex);
                }

                entity.setBackgroundWeak(value);
                if (cursor.isNull(mainBackgroundIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainBackgroundIndex);
                }

                entity.setMainBackground(value);
                if (cursor.isNull(textTitleIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textTitleIndex);
                }

                entity.setTextTitle(value);
                if (cursor.isNull(textNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textNormalIndex);
                }

                entity.setTextNormal(value);
                if (cursor.isNull(textSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textSubordinateIndex);
                }

                entity.setTextSubordinate(value);
                if (cursor.isNull(textImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textImportantIndex);
                }

                entity.setTextImportant(value);
                if (cursor.isNull(iconNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconNormalIndex);
                }

                entity.setIconNormal(value);
                if (cursor.isNull(iconSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconSubordinateIndex);
                }

                entity.setIconSubordinate(value);
                if (cursor.isNull(separationLineIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(separationLineIndex);
                }

                entity.setSeparationLine(value);
                if (cursor.isNull(backgroundImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundImageIndex);
                }

                entity.setBackgroundImage(value);
                if (cursor.isNull(showImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(showImageIndex);
                }

                entity.setShowImage(value);
                if (cursor.isNull(themeTypeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(themeTypeIndex);
                }

                entity.setThemeType(value);
            } else {
                // After clearSelection with nothing selected again, every row is at 0, and this
                // branch returns null.
                entity = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return entity;
    }

    /**
     * Looks up one row by id, or returns null if no row has it. Status and type are not checked,
     * so a row at status -1 is still found.
     */
    @Override
    public ThemeEntity getThemeById(int id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from theme where id = ?", 1);
        // The id is bound before the query runs. Index 1 is the single placeholder declared in the
        // count passed above.
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        ThemeEntity entity;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int orderNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_number");
            int mainImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_important");
            int mainGradientStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_start");
            int mainGradientEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_end");
            int navigationBarBackgroundStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_start");
            int navigationBarBackgroundEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_end");
            int navigationBarSelectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_selected_color");
            int navigationBarUnselectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_unselected_color");
            int backgroundContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_content");
            int backgroundWeakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_weak");
            int mainBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_background");
            int textTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_title");
            int textNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_normal");
            int textSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_subordinate");
            int textImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_important");
            int iconNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_normal");
            int iconSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_subordinate");
            int separationLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "separation_line");
            int backgroundImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_image");
            int showImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_image");
            int themeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_type");
            // moveToFirst reads only the first match, and the mapping below is the same as in the
            // other single-row reads.
            if (cursor.moveToFirst()) {
                entity = new ThemeEntity();
                entity.setId(cursor.getInt(idIndex));
                entity.setIsSelected(cursor.getInt(isSelectedIndex));
                entity.setStatus(cursor.getInt(statusIndex));
                entity.setOrderNumber(cursor.getInt(orderNumberIndex));
                String value;
                if (cursor.isNull(mainImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainImportantIndex);
                }

                entity.setMainImportant(value);
                if (cursor.isNull(mainGradientStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientStartIndex);
                }

                entity.setMainGradientStart(value);
                if (cursor.isNull(mainGradientEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientEndIndex);
                }

                entity.setMainGradientEnd(value);
                if (cursor.isNull(navigationBarBackgroundStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundStartIndex);
                }

                entity.setNavigationBarBackgroundStart(value);
                if (cursor.isNull(navigationBarBackgroundEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundEndIndex);
                }

                entity.setNavigationBarBackgroundEnd(value);
                if (cursor.isNull(navigationBarSelectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarSelectedColorIndex);
                }

                entity.setNavigationBarSelectedColor(value);
                if (cursor.isNull(navigationBarUnselectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarUnselectedColorIndex);
                }

                entity.setNavigationBarUnselectedColor(value);
                if (cursor.isNull(backgroundContentIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundContentIndex);
                }

                entity.setBackgroundContent(value);
                if (cursor.isNull(backgroundWeakIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundWeakIndex);
                }

                entity.setBackgroundWeak(value);
                if (cursor.isNull(mainBackgroundIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainBackgroundIndex);
                }

                entity.setMainBackground(value);
                if (cursor.isNull(textTitleIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textTitleIndex);
                }

                entity.setTextTitle(value);
                if (cursor.isNull(textNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textNormalIndex);
                }

                entity.setTextNormal(value);
                if (cursor.isNull(textSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textSubordinateIndex);
                }

                entity.setTextSubordinate(value);
                if (cursor.isNull(textImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textImportantIndex);
                }

                entity.setTextImportant(value);
                if (cursor.isNull(iconNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconNormalIndex);
                }

                entity.setIconNormal(value);
                if (cursor.isNull(iconSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconSubordinateIndex);
                }

                entity.setIconSubordinate(value);
                if (cursor.isNull(separationLineIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(separationLineIndex);
                }

                entity.setSeparationLine(value);
                if (cursor.isNull(backgroundImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundImageIndex);
                }

                entity.setBackgroundImage(value);
                if (cursor.isNull(showImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(showImageIndex);
                }

                entity.setShowImage(value);
                if (cursor.isNull(themeTypeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(themeTypeIndex);
                }

                entity.setThemeType(value);
            } else {
                // An unknown id, including one just removed by deleteThemesByIds, gives null.
                entity = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return entity;
    }

    /**
     * Returns an observable list of 'background' themes not at status -1, ordered by order_number.
     * Room runs call() on its query executor each time the `theme` table is invalidated while the
     * LiveData has active observers, so a write through this class is followed by a fresh list.
     */
    @Override
    public LiveData<List<ThemeEntity>> getAllThemesLiveData() {
        // In SQL, `status != -1` is not true when status is NULL. Rows with a NULL status or NULL
        // theme_type are left out as well. Rows with equal order_number have no guaranteed order
        // among themselves.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from theme where theme_type = 'background'  and status != -1 order by order_number ", 0);
        // The table array names what to watch, and false makes call() run outside a transaction.
        // The same query object serves every run.
        return database.getInvalidationTracker().createLiveData(new String[]{"theme"}, false, new Callable<List<ThemeEntity>>() {
            @Override
            public List<ThemeEntity> call() throws Exception {
                // The cursor is opened inside call(), so each run of call() reads fresh rows.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Positions are looked up again on each run, since each run opens a new
                    // cursor.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int orderNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_number");
                    int mainImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_important");
                    int mainGradientStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_start");
                    int mainGradientEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_end");
                    int navigationBarBackgroundStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_start");
                    int navigationBarBackgroundEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_end");
                    int navigationBarSelectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_selected_color");
                    int navigationBarUnselectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_unselected_color");
                    int backgroundContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_content");
                    int backgroundWeakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_weak");
                    int mainBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_background");
                    int textTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_title");
                    int textNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_normal");
                    int textSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_subordinate");
                    int textImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_important");
                    int iconNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_normal");
                    int iconSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_subordinate");
                    int separationLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "separation_line");
                    int backgroundImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_image");
                    int showImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_image");
                    int themeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_type");
                    // getCount() only sizes the list. The loop below decides how many entities are
                    // added.
                    List<ThemeEntity> themes = new ArrayList<ThemeEntity>(cursor.getCount());

                    // moveToNext, starting from before the first row, visits each row once in
                    // ORDER BY order; with no rows the body never runs.
                    while (cursor.moveToNext()) {
                        ThemeEntity entity = new ThemeEntity();
                        entity.setId(cursor.getInt(idIndex));
                        entity.setIsSelected(cursor.getInt(isSelectedIndex));
                        entity.setStatus(cursor.getInt(statusIndex));
                        entity.setOrderNumber(cursor.getInt(orderNumberIndex));
                        String value;
                        if (cursor.isNull(mainImportantIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(mainImportantIndex);
                        }
                        entity.setMainImportant(value);
                        if (cursor.isNull(mainGradientStartIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(mainGradientStartIndex);
                        }
                        entity.setMainGradientStart(value);
                        if (cursor.isNull(mainGradientEndIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(mainGradientEndIndex);
                        }
                        entity.setMainGradientEnd(value);
                        if (cursor.isNull(navigationBarBackgroundStartIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(navigationBarBackgroundStartIndex);
                        }
                        entity.setNavigationBarBackgroundStart(value);
                        if (cursor.isNull(navigationBarBackgroundEndIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(navigationBarBackgroundEndIndex);
                        }
                        entity.setNavigationBarBackgroundEnd(value);
                        if (cursor.isNull(navigationBarSelectedColorIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(navigationBarSelectedColorIndex);
                        }
                        entity.setNavigationBarSelectedColor(value);
                        if (cursor.isNull(navigationBarUnselectedColorIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(navigationBarUnselectedColorIndex);
                        }
                        entity.setNavigationBarUnselectedColor(value);
                        if (cursor.isNull(backgroundContentIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(backgroundContentIndex);
                        }
                        entity.setBackgroundContent(value);
                        if (cursor.isNull(backgroundWeakIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(backgroundWeakIndex);
                        }
                        entity.setBackgroundWeak(value);
                        if (cursor.isNull(mainBackgroundIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(mainBackgroundIndex);
                        }
                        entity.setMainBackground(value);
                        if (cursor.isNull(textTitleIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(textTitleIndex);
                        }
                        entity.setTextTitle(value);
                        if (cursor.isNull(textNormalIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(textNormalIndex);
                        }
                        entity.setTextNormal(value);
                        if (cursor.isNull(textSubordinateIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(textSubordinateIndex);
                        }
                        entity.setTextSubordinate(value);
                        if (cursor.isNull(textImportantIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(textImportantIndex);
                        }
                        entity.setTextImportant(value);
                        if (cursor.isNull(iconNormalIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(iconNormalIndex);
                        }
                        entity.setIconNormal(value);
                        if (cursor.isNull(iconSubordinateIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(iconSubordinateIndex);
                        }
                        entity.setIconSubordinate(value);
                        if (cursor.isNull(separationLineIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(separationLineIndex);
                        }
                        entity.setSeparationLine(value);
                        if (cursor.isNull(backgroundImageIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(backgroundImageIndex);
                        }
                        entity.setBackgroundImage(value);
                        if (cursor.isNull(showImageIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(showImageIndex);
                        }
                        entity.setShowImage(value);
                        if (cursor.isNull(themeTypeIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(themeTypeIndex);
                        }
                        entity.setThemeType(value);
                        // Each row becomes its own new entity, so no two list entries share an
                        // object.
                        themes.add(entity);
                    }
                    // With no matching rows, this returns an empty list, never null.
                    return themes;

                } finally {
                    // call() closes only its own cursor. The query object is shared by every run
                    // of call(), so it is not touched here.
                    cursor.close();
                }
            }

            // finalize runs only when the garbage collector reclaims this Callable, which happens
            // at no fixed time, so the pooled query stays held at least as long as the LiveData is
            // reachable.
            @Override
            protected void finalize() {
                // query.release() is called only from here, never from call().
                query.release();
            }
        });
    }

    /**
     * Returns every row with no filter and no ORDER BY. Unlike the LiveData lists, it includes
     * rows at status -1 and rows of any theme_type.
     */
    @Override
    public List<ThemeEntity> getAllThemes() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from theme", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int orderNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_number");
            int mainImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_important");
            int mainGradientStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_start");
            int mainGradientEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_end");
            int navigationBarBackgroundStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_start");
            int navigationBarBackgroundEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_end");
            int navigationBarSelectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_selected_color");
            int navigationBarUnselectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_unselected_color");
            int backgroundContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_content");
            int backgroundWeakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_weak");
            int mainBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_background");
            int textTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_title");
            int textNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_normal");
            int textSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_subordinate");
            int textImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_important");
            int iconNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_normal");
            int iconSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_subordinate");
            int separationLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "separation_line");
            int backgroundImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_image");
            int showImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_image");
            int themeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_type");
            ArrayList<ThemeEntity> themes = new ArrayList<ThemeEntity>(cursor.getCount());

            // Rows arrive in whatever order SQLite scans the table.
            while (cursor.moveToNext()) {
                ThemeEntity entity = new ThemeEntity();
                entity.setId(cursor.getInt(idIndex));
                entity.setIsSelected(cursor.getInt(isSelectedIndex));
                entity.setStatus(cursor.getInt(statusIndex));
                entity.setOrderNumber(cursor.getInt(orderNumberIndex));
                String value;
                if (cursor.isNull(mainImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainImportantIndex);
                }

                entity.setMainImportant(value);
                if (cursor.isNull(mainGradientStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientStartIndex);
                }

                entity.setMainGradientStart(value);
                if (cursor.isNull(mainGradientEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientEndIndex);
                }

                entity.setMainGradientEnd(value);
                if (cursor.isNull(navigationBarBackgroundStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundStartIndex);
                }

                entity.setNavigationBarBackgroundStart(value);
                if (cursor.isNull(navigationBarBackgroundEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundEndIndex);
                }

                entity.setNavigationBarBackgroundEnd(value);
                if (cursor.isNull(navigationBarSelectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarSelectedColorIndex);
                }

                entity.setNavigationBarSelectedColor(value);
                if (cursor.isNull(navigationBarUnselectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarUnselectedColorIndex);
                }

                entity.setNavigationBarUnselectedColor(value);
                if (cursor.isNull(backgroundContentIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundContentIndex);
                }

                entity.setBackgroundContent(value);
                if (cursor.isNull(backgroundWeakIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundWeakIndex);
                }

                entity.setBackgroundWeak(value);
                if (cursor.isNull(mainBackgroundIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainBackgroundIndex);
                }

                entity.setMainBackground(value);
                if (cursor.isNull(textTitleIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textTitleIndex);
                }

                entity.setTextTitle(value);
                if (cursor.isNull(textNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textNormalIndex);
                }

                entity.setTextNormal(value);
                if (cursor.isNull(textSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textSubordinateIndex);
                }

                entity.setTextSubordinate(value);
                if (cursor.isNull(textImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textImportantIndex);
                }

                entity.setTextImportant(value);
                if (cursor.isNull(iconNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconNormalIndex);
                }

                entity.setIconNormal(value);
                if (cursor.isNull(iconSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconSubordinateIndex);
                }

                entity.setIconSubordinate(value);
                if (cursor.isNull(separationLineIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(separationLineIndex);
                }

                entity.setSeparationLine(value);
                if (cursor.isNull(backgroundImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundImageIndex);
                }

                entity.setBackgroundImage(value);
                if (cursor.isNull(showImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(showImageIndex);
                }

                entity.setShowImage(value);
                if (cursor.isNull(themeTypeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(themeTypeIndex);
                }

                entity.setThemeType(value);
                themes.add(entity);
            }
            // With no rows, this returns an empty list, never null.
            return themes;

        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns an observable list of 'color' and 'default' themes not at status -1, ordered by
     * order_number, and runs again on each change to the table, like getAllThemesLiveData. Rows
     * (color, status 0, order 2), (default, 0, 1), (background, 0, 0) and (color, -1, 3) give
     * [default, color].
     */
    @Override
    public LiveData<List<ThemeEntity>> getSelectableThemesLiveData() {
        // The parentheses matter. Without them, AND would bind only to the 'default' test, and
        // 'color' rows with status -1 would pass.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from theme where (theme_type = 'color' or theme_type = 'default') and status != -1 order by order_number", 0);
        // Same watch setup as getAllThemesLiveData: the `theme` table, no transaction and one
        // query object for every run.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"theme"}, false, new Callable<List<ThemeEntity>>() {
            @Override
            public List<ThemeEntity> call() throws Exception {
                // A new cursor per run, so each emitted list reflects the table as it was at that
                // run.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int orderNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_number");
                    int mainImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_important");
                    int mainGradientStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_start");
                    int mainGradientEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_end");
                    int navigationBarBackgroundStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_start");
                    int navigationBarBackgroundEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_end");
                    int navigationBarSelectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_selected_color");
                    int navigationBarUnselectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_unselected_color");
                    int backgroundContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_content");
                    int backgroundWeakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_weak");
                    int mainBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_background");
                    int textTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_title");
                    int textNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_normal");
                    int textSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_subordinate");
                    int textImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_important");
                    int iconNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_normal");
                    int iconSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_subordinate");
                    int separationLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "separation_line");
                    int backgroundImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_image");
                    int showImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_image");
                    int themeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_type");
                    List<ThemeEntity> themes = new ArrayList<ThemeEntity>(cursor.getCount());

                    // Rows come out in ascending order_number, and the list keeps that order.
                    while (cursor.moveToNext()) {
                        ThemeEntity entity = new ThemeEntity();
                        entity.setId(cursor.getInt(idIndex));
                        entity.setIsSelected(cursor.getInt(isSelectedIndex));
                        entity.setStatus(cursor.getInt(statusIndex));
                        entity.setOrderNumber(cursor.getInt(orderNumberIndex));
                        String value;
                        if (cursor.isNull(mainImportantIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(mainImportantIndex);
                        }
                        entity.setMainImportant(value);
                        if (cursor.isNull(mainGradientStartIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(mainGradientStartIndex);
                        }
                        entity.setMainGradientStart(value);
                        if (cursor.isNull(mainGradientEndIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(mainGradientEndIndex);
                        }
                        entity.setMainGradientEnd(value);
                        if (cursor.isNull(navigationBarBackgroundStartIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(navigationBarBackgroundStartIndex);
                        }
                        entity.setNavigationBarBackgroundStart(value);
                        if (cursor.isNull(navigationBarBackgroundEndIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(navigationBarBackgroundEndIndex);
                        }
                        entity.setNavigationBarBackgroundEnd(value);
                        if (cursor.isNull(navigationBarSelectedColorIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(navigationBarSelectedColorIndex);
                        }
                        entity.setNavigationBarSelectedColor(value);
                        if (cursor.isNull(navigationBarUnselectedColorIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(navigationBarUnselectedColorIndex);
                        }
                        entity.setNavigationBarUnselectedColor(value);
                        if (cursor.isNull(backgroundContentIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(backgroundContentIndex);
                        }
                        entity.setBackgroundContent(value);
                        if (cursor.isNull(backgroundWeakIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(backgroundWeakIndex);
                        }
                        entity.setBackgroundWeak(value);
                        if (cursor.isNull(mainBackgroundIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(mainBackgroundIndex);
                        }
                        entity.setMainBackground(value);
                        if (cursor.isNull(textTitleIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(textTitleIndex);
                        }
                        entity.setTextTitle(value);
                        if (cursor.isNull(textNormalIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(textNormalIndex);
                        }
                        entity.setTextNormal(value);
                        if (cursor.isNull(textSubordinateIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(textSubordinateIndex);
                        }
                        entity.setTextSubordinate(value);
                        if (cursor.isNull(textImportantIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(textImportantIndex);
                        }
                        entity.setTextImportant(value);
                        if (cursor.isNull(iconNormalIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(iconNormalIndex);
                        }
                        entity.setIconNormal(value);
                        if (cursor.isNull(iconSubordinateIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(iconSubordinateIndex);
                        }
                        entity.setIconSubordinate(value);
                        if (cursor.isNull(separationLineIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(separationLineIndex);
                        }
                        entity.setSeparationLine(value);
                        if (cursor.isNull(backgroundImageIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(backgroundImageIndex);
                        }
                        entity.setBackgroundImage(value);
                        if (cursor.isNull(showImageIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(showImageIndex);
                        }
                        entity.setShowImage(value);
                        if (cursor.isNull(themeTypeIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(themeTypeIndex);
                        }
                        entity.setThemeType(value);
                        themes.add(entity);
                    }
                    // The entities keep their values after the cursor closes, because each field
                    // was copied out as an int or a String.
                    return themes;

                } finally {
                    cursor.close();
                }
            }

            // As with the other LiveData read, the release waits for garbage collection of this
            // Callable.
            @Override
            protected void finalize() {
                // As in getAllThemesLiveData, the query is left alone after each run of call().
                // query.release() runs only from finalize.
                query.release();
            }
        });
    }

    /**
     * Reads the listed ids, with one placeholder per entry. For [5, 9, 5], three placeholders are
     * bound, and rows 5 and 9 each come back once. An empty list gives IN () and an empty result,
     * and null entries match no row.
     */
    @Override
    public List<ThemeEntity> getThemesByIds(List<Integer> ids) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("Select * from theme where id in (");
        // size sets both the placeholder count and the declared argument count, which keeps the
        // two equal.
        int size = ids.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count given here is the list size, so it matches the placeholders added
        // just above. For three ids, the SQL ends in three placeholders and three arguments are
        // declared.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + size);

        int argIndex = 1;
        // Indexes start at 1 and advance even for null entries, so every slot declared above gets
        // one value.
        for (Integer id : ids) {
            if (id == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, id.intValue());
            }

            ++argIndex;
        }

        database.assertNotSuspendingTransaction();
        // The cursor is opened only after every slot has been bound.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_selected");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int orderNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_number");
            int mainImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_important");
            int mainGradientStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_start");
            int mainGradientEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_gradient_end");
            int navigationBarBackgroundStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_start");
            int navigationBarBackgroundEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_background_end");
            int navigationBarSelectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_selected_color");
            int navigationBarUnselectedColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navigation_bar_unselected_color");
            int backgroundContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_content");
            int backgroundWeakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_weak");
            int mainBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_background");
            int textTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_title");
            int textNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_normal");
            int textSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_subordinate");
            int textImportantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_important");
            int iconNormalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_normal");
            int iconSubordinateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_subordinate");
            int separationLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "separation_line");
            int backgroundImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_image");
            int showImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_image");
            int themeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_type");
            // With IN, a repeated id still matches its row only once. The result can be shorter
            // than the input list.
            ArrayList<ThemeEntity> themes = new ArrayList<ThemeEntity>(cursor.getCount());

            while (cursor.moveToNext()) {
                ThemeEntity entity = new ThemeEntity();
                entity.setId(cursor.getInt(idIndex));
                entity.setIsSelected(cursor.getInt(isSelectedIndex));
                entity.setStatus(cursor.getInt(statusIndex));
                entity.setOrderNumber(cursor.getInt(orderNumberIndex));
                String value;
                if (cursor.isNull(mainImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainImportantIndex);
                }

                entity.setMainImportant(value);
                if (cursor.isNull(mainGradientStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientStartIndex);
                }

                entity.setMainGradientStart(value);
                if (cursor.isNull(mainGradientEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainGradientEndIndex);
                }

                entity.setMainGradientEnd(value);
                if (cursor.isNull(navigationBarBackgroundStartIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundStartIndex);
                }

                entity.setNavigationBarBackgroundStart(value);
                if (cursor.isNull(navigationBarBackgroundEndIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarBackgroundEndIndex);
                }

                entity.setNavigationBarBackgroundEnd(value);
                if (cursor.isNull(navigationBarSelectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarSelectedColorIndex);
                }

                entity.setNavigationBarSelectedColor(value);
                if (cursor.isNull(navigationBarUnselectedColorIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(navigationBarUnselectedColorIndex);
                }

                entity.setNavigationBarUnselectedColor(value);
                if (cursor.isNull(backgroundContentIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundContentIndex);
                }

                entity.setBackgroundContent(value);
                if (cursor.isNull(backgroundWeakIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundWeakIndex);
                }

                entity.setBackgroundWeak(value);
                if (cursor.isNull(mainBackgroundIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(mainBackgroundIndex);
                }

                entity.setMainBackground(value);
                if (cursor.isNull(textTitleIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textTitleIndex);
                }

                entity.setTextTitle(value);
                if (cursor.isNull(textNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textNormalIndex);
                }

                entity.setTextNormal(value);
                if (cursor.isNull(textSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textSubordinateIndex);
                }

                entity.setTextSubordinate(value);
                if (cursor.isNull(textImportantIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(textImportantIndex);
                }

                entity.setTextImportant(value);
                if (cursor.isNull(iconNormalIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconNormalIndex);
                }

                entity.setIconNormal(value);
                if (cursor.isNull(iconSubordinateIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(iconSubordinateIndex);
                }

                entity.setIconSubordinate(value);
                if (cursor.isNull(separationLineIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(separationLineIndex);
                }

                entity.setSeparationLine(value);
                if (cursor.isNull(backgroundImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(backgroundImageIndex);
                }

                entity.setBackgroundImage(value);
                if (cursor.isNull(showImageIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(showImageIndex);
                }

                entity.setShowImage(value);
                if (cursor.isNull(themeTypeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(themeTypeIndex);
                }

                entity.setThemeType(value);
                themes.add(entity);
            }
            // There is no ORDER BY, so rows do not follow the order of the given ids.
            return themes;

        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Counts 'background' rows not at status -1, the same filter as getAllThemesLiveData. For the
     * same table, the count equals that list's size as long as no id is NULL.
     */
    @Override
    public int countBackgroundThemes() {
        // count(id) skips rows whose id is NULL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(id) from theme where theme_type = 'background' and status != -1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int count;
            // An aggregate query without GROUP BY always returns one row, so the 0 branch is only
            // a fallback.
            if (cursor.moveToFirst()) {
                // count() comes back in column 0 of the single result row. With no match, that row
                // holds 0, so the result comes from this branch and not the else branch.
                count = cursor.getInt(0);
            } else {
                count = 0;
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Counts 'color' and 'default' rows not at status -1, the same filter as
     * getSelectableThemesLiveData. The parentheses keep status != -1 applying to both types.
     */
    @Override
    public int countThemes() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(id) from theme where (theme_type = 'color' or theme_type = 'default') and status != -1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int count;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            } else {
                count = 0;
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections. Adding to it throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> getRequiredConverters() {
        // Every column is bound and read directly as an integer or a string, so no converter class
        // is listed.
        return Collections.emptyList();
    }
}
