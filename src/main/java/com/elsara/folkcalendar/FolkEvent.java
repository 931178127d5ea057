/*
 * Holds one bookmark row: a numeric id, a title and a link key. DatabaseHandler fills all three
 * when reading rows, while the two-argument constructor leaves the id at 0 for new rows, whose id
 * the database assigns on insert; deletion uses only title and link.
 */
package com.elsara.folkcalendar;

public  class FolkEvent {

    // private variables
    int _id;
    String _title;
    String _link;

    // Empty constructor
    public FolkEvent(){

    }
    // constructor
    public FolkEvent(int id, String title, String _link){
        this._id = id;
        this._title = title;
        this._link = _link;
    }

    // constructor
    public FolkEvent(String title, String _link){
        this._title = title;
        this._link = _link;
    }
    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting title
    public String getTitle(){
        return this._title;
    }

    // setting title
    public void setTitle(String title){
        this._title = title;
    }

    // getting link
    public String getLink(){
        return this._link;
    }

    // setting link
    public void setLink(String link){
        this._link = link;
    }
}
