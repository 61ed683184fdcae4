/*
 * Room DAO for email signatures kept per account. It looks a signature up by account email and
 * inserts it, changes only its text for one account, or updates and deletes whole rows.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dorrora.quicklogin.emailonline.data.entity.Signature;

import java.util.List;

@Dao
public interface SignatureDao {
    /**
     * LIKE without wildcards matches the whole value but ignores ASCII case in SQLite; if several
     * rows match, the first is returned.
     */
    @Query("SELECT * FROM Signature WHERE accountEmail LIKE :email")
    Signature getNormalAccountByEmail(String email);

    /**
     * A row with the same key is replaced, and the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOne(Signature signature);

    /**
     * Returns the number of rows changed. Here '=' compares case-sensitively, unlike the LIKE
     * lookup above.
     */
    @Query("UPDATE Signature SET signature = :signature WHERE accountEmail = :accountEmail")
    int updateSignatureByAccountEmail(String signature, String accountEmail);

    /**
     * With the default conflict strategy, a duplicate key makes the insert throw.
     */
    @Insert
    void insertAll(Signature... signatures);

    @Query("SELECT * FROM Signature")
    List<Signature> getAllAccountsNormal();

    @Update
    int updateSignature(Signature signature);

    @Delete
    void deleteSignature(Signature signature);
}
