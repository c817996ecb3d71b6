package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Flowable;
import sg.garvano.beemobile.data.local.room.entities.NotificationEntity;

/**
 * Notifications received by push; the unread ones light the bell (getNotificationDao, where a
 * caller also said getAlertDao).
 */
@Dao
public abstract class NotificationDao {

    @Insert
    public abstract long insert(NotificationEntity notification);

    /**
     * read holds 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM notification WHERE read = 0")
    abstract int countUnread();

    @Query("UPDATE notification SET read = 1")
    public abstract void markAllRead();

    public Flowable<Integer> getUnreadCount() {
        // The count is taken once at subscription and the Flowable completes. It does not emit
        // again when the table changes.
        return Flowable.fromCallable(this::countUnread);
    }
}
