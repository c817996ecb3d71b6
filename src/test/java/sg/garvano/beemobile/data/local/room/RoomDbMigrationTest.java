/*
 * Builds an SQLite file named "db" by hand at an old schema version, with SQLiteDatabase directly
 * and no Room, and then reads it back through App.getDatabase(), which must upgrade it first. Each
 * test writes a service table in the shape of its version, then the tables and rows in UNCHANGED,
 * and sets the file's user version. The checks cover both paths: version-1 services are gone,
 * version-2 services are kept, and in both the saved card and the saved payment survive. The card
 * also gains a partner column holding "AAIB".
 */
package sg.garvano.beemobile.data.local.room;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.AppTests;

@RunWith(RobolectricTestRunner.class)
public class RoomDbMigrationTest {
    /**
     * The service table in its full column shape. The version-2 test writes its row in this shape
     * and expects getServiceDao to read it back unchanged.
     */
    private static final String V3_SERVICE = "CREATE TABLE `service` (`id` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `providerNameEn` TEXT, `providerNameAr` TEXT, `nameEn` TEXT, `nameAr` TEXT, `priceType` TEXT, `priceValue` REAL, `minValue` REAL, `maxValue` REAL, `minQuantity` INTEGER NOT NULL, `maxQuantity` INTEGER NOT NULL, `priceValueList` TEXT, `requestPrice` INTEGER NOT NULL, `requestPriceId` INTEGER, `defaultValue` REAL, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`id`))";
    /**
     * The tables that are the same in both versions, plus one card and one payment row to check
     * after the upgrade. The bankCard table here has no partner column.
     */
    private static final String[] UNCHANGED = {
            "CREATE TABLE `category` (`refId` INTEGER NOT NULL, `nameEn` TEXT, `nameAr` TEXT, PRIMARY KEY(`refId`))",
            "CREATE TABLE `provider` (`refId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `nameEn` TEXT, `nameAr` TEXT, PRIMARY KEY(`refId`))",
            "CREATE TABLE `payment` (`day` INTEGER NOT NULL, `notifyId` INTEGER, `params` TEXT, `time` TEXT, `amount` REAL NOT NULL, `id` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, `title` TEXT, `schedule` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `bankCard` (`status` TEXT, `cardId` INTEGER PRIMARY KEY AUTOINCREMENT, `number` TEXT, `holderName` TEXT, `expiry` TEXT, `bankName` TEXT, `issuer` TEXT, `maskedNumber` TEXT, `token` TEXT, `nickname` TEXT)",
            "CREATE TABLE `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `read` INTEGER NOT NULL)",
            "CREATE TABLE `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT, `refId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `image` BLOB)",
            "INSERT INTO bankCard (cardId, maskedNumber) VALUES (7, '4111********1111')",
            "INSERT INTO payment (day, amount, id, serviceId, title) VALUES (0, 50, 501, 201, 'My phone')"};

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTests.resetDatabase();
    }

    @Test
    public void version1DropsTheServicesAndGivesCardsTheirPartner() {
        // A version-1 service table holds only id and name, and after the upgrade no service row
        // may remain.
        create(1, "CREATE TABLE `service` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))",
                "INSERT INTO service (id, name) VALUES (101, 'Electricity bill')");

        assertEquals(0, App.getDatabase().getServiceDao().getAll().size());
        assertKeptWithPartner();
    }

    @Test
    public void version2KeepsTheServicesAndGivesCardsTheirPartner() {
        // Every NOT NULL column is given a value so that the insert succeeds, and nameEn carries
        // the text that is checked.
        create(2, V3_SERVICE, "INSERT INTO service (id, accountId, providerId, nameEn, minQuantity, maxQuantity, requestPrice, ordinal) VALUES (101, 0, 11, 'Electricity bill', 1, 1, 0, 1)");

        assertEquals("Electricity bill", App.getDatabase().getServiceDao().getAll().get(0).nameEn);
        assertKeptWithPartner();
    }

    /**
     * Reads the card with raw SQL, so the check passes only if the upgraded table really has a
     * partner column, filled with "AAIB" for the existing row, next to its unchanged maskedNumber.
     */
    private static void assertKeptWithPartner() {
        try (Cursor card = App.getDatabase().query("SELECT maskedNumber, partner FROM bankCard", null)) {
            card.moveToFirst();
            assertEquals("4111********1111", card.getString(0));
            assertEquals("AAIB", card.getString(1));
        }
        assertEquals("My phone", App.getDatabase().getPaymentDao().getAll().get(0).getTitle());
    }

    /**
     * The file must be complete and closed before App.getDatabase() is first called, or the app
     * would open it without the old version in place.
     */
    private static void create(int version, String serviceTable, String serviceRow) {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("db");
        // The databases directory may not exist yet in a fresh test application.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL(serviceTable);
        db.execSQL(serviceRow);
        for (String sql : UNCHANGED) {
            db.execSQL(sql);
        }
        // This sets SQLite's user version, the number the upgrade reads to choose which steps to
        // run.
        db.setVersion(version);
        db.close();
    }
}
