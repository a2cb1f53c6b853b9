/*
 * Mutable record of a book: numeric id, title, author, cover URL, file and local paths, size and
 * update time as text, and version, status and progress as ints. Each field has a plain setter and
 * getter with no checks, so any value, whether null or negative, is stored as given. There is no
 * constructor, so a new instance starts with id 0, every String null and every int 0 until the
 * setters run.
 */
package com.apps.read.client.info;

public final class BookInfo {
  private long id;
  private String title;
  private String sizeText;
  /**
   * The update time is kept as text, unlike MessageInfo's long updateTime, and this class converts
   * nothing.
   */
  private String updatedAt;
  private String author;
  private String coverUrl;
  private String filePath;
  private String localPath;
  private int version;
  private int status;
  /**
   * Any int is accepted here; no range is enforced for progress.
   */
  private int progress;

  public final void setId(long id) {
    this.id = id;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setSizeText(String sizeText) {
    this.sizeText = sizeText;
  }

  public final void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public final void setAuthor(String author) {
    this.author = author;
  }

  public final void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public final void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public final void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public final void setVersion(int version) {
    this.version = version;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final void setProgress(int progress) {
    this.progress = progress;
  }

  public final long getId() {
    return this.id;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getSizeText() {
    return this.sizeText;
  }

  public final String getUpdatedAt() {
    return this.updatedAt;
  }

  public final String getAuthor() {
    return this.author;
  }

  public final String getCoverUrl() {
    return this.coverUrl;
  }

  public final String getFilePath() {
    return this.filePath;
  }

  public final int getVersion() {
    return this.version;
  }

  public final String getLocalPath() {
    return this.localPath;
  }

  public final int getStatus() {
    return this.status;
  }

  public final int getProgress() {
    return this.progress;
  }
}
