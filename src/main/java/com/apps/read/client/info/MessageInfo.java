/*
 * Holds a message record: id, name, update time, status, version, owner id, list position and an
 * optional BookInfo. id and version have no setters, so they stay fixed once constructed. After
 * construction, status changes only through markFinished.
 */
package com.apps.read.client.info;

/**
 * The no-arg constructor leaves status 0, version 1 and personId 0. The full constructor
 * overrides all of these but leaves position and book unset.
 */
public final class MessageInfo {
  private long id;
  private String name;
  private long updateTime;
  private int status = 0;
  private long version = 1;
  private long personId = 0;
  private int position;
  private BookInfo book;

  /**
   * Leaves id 0, name null and updateTime 0, alongside the defaults the class comment lists.
   */
  public MessageInfo() {}

  public MessageInfo(
      long id, String name, long updateTime, int status, long version, long personId) {
    this.id = id;
    this.name = name;
    this.updateTime = updateTime;
    this.status = status;
    this.version = version;
    this.personId = personId;
  }

  public final int getPosition() {
    return position;
  }

  public final void setPosition(int position) {
    this.position = position;
  }

  /**
   * Unlike id and version, personId can still be reassigned after construction.
   */
  public final void setPersonId(long personId) {
    this.personId = personId;
  }

  public final void setBook(BookInfo book) {
    this.book = book;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final BookInfo getBook() {
    return this.book;
  }

  public final void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public final long getPersonId() {
    return this.personId;
  }

  public final long getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  public final long getUpdateTime() {
    return this.updateTime;
  }

  public final int getStatus() {
    return this.status;
  }

  /**
   * Sets status to 1; nothing in this class sets it back to another value.
   */
  public final void markFinished() {
    this.status = 1;
  }

  public final long getVersion() {
    return this.version;
  }
}
