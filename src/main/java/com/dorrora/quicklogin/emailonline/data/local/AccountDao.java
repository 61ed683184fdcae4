/*
 * Room data-access interface for the Account table. It inserts, deletes, updates and counts rows,
 * and reads accounts by email either once or as LiveData, which Room re-emits whenever the table
 * changes.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dorrora.quicklogin.emailonline.data.entity.Account;

import java.util.List;

@Dao
public interface AccountDao {

    /**
     * No conflict strategy is given, so Room's default aborts when a key already exists, unlike
     * insertOne, which replaces the stored row.
     */
    @Insert
    void insertAll(Account... users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOne(Account account);

    @Delete
    void deleteAccount(Account account);

    @Delete
    int deleteAccountWithResult(Account account);

    @Update
    int updateAccount(Account account);

    @Query("SELECT COUNT(accountEmail) FROM Account")
    int getCountAccount();

    @Query("SELECT * FROM Account WHERE accountEmail = :email")
    LiveData<Account> getAccountByEmail(String email);

    /**
     * Uses LIKE instead of =, so % and _ in the argument act as wildcards, and SQLite's LIKE
     * ignores ASCII case.
     */
    @Query("SELECT * FROM Account WHERE accountEmail LIKE :email")
    Account getNormalAccountByEmail(String email);

    @Query("SELECT * FROM Account")
    List<Account> getAllAccountsNormal();

    @Query("SELECT * FROM Account ORDER BY accountEmail DESC")
    LiveData<List<Account>> getAllAccounts();

}
