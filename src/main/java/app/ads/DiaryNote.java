package app.ads;

/**
 * One row of the notes table, in its column order: NoteID, Title, Note, Mood, Photo, Date.
 */
public class DiaryNote {
    public String noteId;
    public String title;
    public String note;
    public String mood;
    public String image;
    public String date;

    public DiaryNote(String noteId, String title, String note, String mood, String image, String date) {
        this.noteId = noteId;
        this.title = title;
        this.note = note;
        this.mood = mood;
        this.image = image;
        this.date = date;
    }
}
