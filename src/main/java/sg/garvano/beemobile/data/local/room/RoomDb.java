/*
 * Declares the Room database over nine entity tables at schema version 4, maps column types
 * through Converters, and exposes one abstract getter per DAO. getInstance registers four SQL
 * migrations that bring databases at versions 1, 2 and 3 up to 4. These migrations rebuild the
 * service table, add columns, and create the orders and message tables. Callers take the database
 * from getInstance and then a DAO from it. Queries may run on the main thread because the builder
 * allows it.
 */
package sg.garvano.beemobile.data.local.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import sg.garvano.bee.customer.grpc.BankCard;
import sg.garvano.beemobile.data.local.room.dao.AccountDao;
import sg.garvano.beemobile.data.local.room.dao.BankCardDao;
import sg.garvano.beemobile.data.local.room.dao.CardDao;
import sg.garvano.beemobile.data.local.room.dao.CategoryImageDao;
import sg.garvano.beemobile.data.local.room.dao.CategoryDao;
import sg.garvano.beemobile.data.local.room.dao.CategoryServiceDao;
import sg.garvano.beemobile.data.local.room.dao.HistoryDao;
import sg.garvano.beemobile.data.local.room.dao.IdImageDao;
import sg.garvano.beemobile.data.local.room.dao.MessageDao;
import sg.garvano.beemobile.data.local.room.dao.NotificationDao;
import sg.garvano.beemobile.data.local.room.dao.OrderDao;
import sg.garvano.beemobile.data.local.room.dao.OutletDao;
import sg.garvano.beemobile.data.local.room.dao.PaymentDao;
import sg.garvano.beemobile.data.local.room.dao.ProviderDao;
import sg.garvano.beemobile.data.local.room.dao.ServiceDao;
import sg.garvano.beemobile.data.local.room.dao.SettingsDao;
import sg.garvano.beemobile.data.local.room.entities.ImageEntity;
import sg.garvano.beemobile.data.local.room.entities.MessageEntity;
import sg.garvano.beemobile.data.local.room.entities.NotificationEntity;
import sg.garvano.beemobile.data.local.room.entities.OrderEntity;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.data.model.beans.CategoryBean;
import sg.garvano.beemobile.data.model.beans.ProviderBean;
import sg.garvano.beemobile.data.model.beans.ServiceBean;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * Room database for the app, shared as one lazily built instance. DAO getters are named getXDao
 * (where the callers also said xDao).
 */
@Database(entities = {ServiceBean.class, CategoryBean.class, ProviderBean.class, Payment.class,
        sg.garvano.beemobile.data.local.room.entities.BankCard.class, NotificationEntity.class, ImageEntity.class,
        OrderEntity.class, MessageEntity.class},
        version = 4, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class RoomDb extends RoomDatabase {
    // Recreates the service table with the new schema
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both resync flags are raised in AppPrefs before the drop, because the old service
            // rows are discarded rather than copied into the new table.
            AppPrefs.setResyncFlags(true, true);
            database.execSQL("DROP TABLE service");
            // This statement must match ServiceBean's Room schema column for column: Room checks
            // every table after migrating and throws on any difference.
            database.execSQL("CREATE TABLE `service` (`id` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `providerNameEn` TEXT, `providerNameAr` TEXT, `nameEn` TEXT, `nameAr` TEXT, `priceType` TEXT, `priceValue` REAL, `minValue` REAL, `maxValue` REAL, `minQuantity` INTEGER NOT NULL, `maxQuantity` INTEGER NOT NULL, `priceValueList` TEXT, `requestPrice` INTEGER NOT NULL, `requestPriceId` INTEGER, `defaultValue` REAL, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };
    // Recreates the service table and adds the partner column to bankCard
    private static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Does MIGRATION_1_2's service rebuild and then MIGRATION_2_3's column add, so a
            // version-1 database reaches version 3 in a single step.
            AppPrefs.setResyncFlags(true, true);
            database.execSQL("DROP TABLE service");
            database.execSQL("CREATE TABLE `service` (`id` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `providerNameEn` TEXT, `providerNameAr` TEXT, `nameEn` TEXT, `nameAr` TEXT, `priceType` TEXT, `priceValue` REAL, `minValue` REAL, `maxValue` REAL, `minQuantity` INTEGER NOT NULL, `maxQuantity` INTEGER NOT NULL, `priceValueList` TEXT, `requestPrice` INTEGER NOT NULL, `requestPriceId` INTEGER, `defaultValue` REAL, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            try {
                // If bankCard already has a partner column, the ALTER throws, and catching it lets
                // the migration go on. Rows that already exist take the AAIB constant's name as
                // their partner.
                database.execSQL("ALTER TABLE bankCard ADD COLUMN partner TEXT default '" + BankCard.Partner.AAIB.name() + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // Adds the partner column to bankCard
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Same guarded column add as in MIGRATION_1_3, with the same default for existing
                // rows.
                database.execSQL("ALTER TABLE bankCard ADD COLUMN partner TEXT default '" + BankCard.Partner.AAIB.name() + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // Adds the orders and messages received by push, and the payment a reminder names
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // paymentId is nullable and has no default, so notifications stored before version 4
            // read back with a null paymentId.
            database.execSQL("ALTER TABLE notification ADD COLUMN paymentId INTEGER");
            // Both new tables key on notificationId, so each notification has at most one order
            // row and one message row. The SQL must match the OrderEntity and MessageEntity
            // schemas exactly.
            database.execSQL("CREATE TABLE `orders` (`notificationId` INTEGER NOT NULL, `orderId` TEXT, `merchantName` TEXT, `amount` REAL, `description` TEXT, `orderDate` TEXT, `expiryDate` TEXT, `serviceId` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))");
            database.execSQL("CREATE TABLE `message` (`notificationId` INTEGER NOT NULL, `id` TEXT, `title` TEXT, `body` TEXT, `date` INTEGER, PRIMARY KEY(`notificationId`))");
        }
    };
    // Written only inside the synchronized getInstance. Once it is set, every caller gets it back,
    // and the context passed on later calls is ignored.
    private static RoomDb instance;

    // Room generates the bodies of these getters in its implementation class at build time.
    public abstract HistoryDao getHistoryDao();

    public abstract AccountDao getAccountDao();

    public abstract CategoryServiceDao getCategoryServiceDao();

    public abstract BankCardDao getBankCardDao();

    public abstract CardDao getCardDao();

    public abstract CategoryDao getCategoryDao();

    public abstract ProviderDao getProviderDao();

    public abstract ServiceDao getServiceDao();

    public abstract SettingsDao getSettingsDao();

    public abstract OutletDao getOutletDao();

    public abstract NotificationDao getNotificationDao();

    public abstract PaymentDao getPaymentDao();

    public abstract OrderDao getOrderDao();

    public abstract MessageDao getMessageDao();

    public abstract IdImageDao getIdImageDao();

    public abstract CategoryImageDao getCategoryImageDao();

    public static synchronized RoomDb getInstance(Context context) {
        if (instance == null) {
            // The name "db" selects the database file on the device; a different name would open a
            // new, empty database instead of the existing one.
            RoomDatabase.Builder<RoomDb> builder = Room.databaseBuilder(context, RoomDb.class, "db");
            // Room needs a migration path for every version step up to 4, or it throws when it
            // opens an older database. It picks the step that reaches furthest, so a version-1
            // database runs 1→3 then 3→4, and a version-2 one runs 2→3 then 3→4.
            builder.addMigrations(MIGRATION_1_2, MIGRATION_1_3, MIGRATION_2_3, MIGRATION_3_4);
            // Without this, Room throws when a query runs on the main thread; with it, such
            // queries block that thread while they run.
            builder.allowMainThreadQueries();
            instance = builder.build();
        }
        return instance;
    }
}
