package tn.first.EntreprisesMagazine.WebServ;

/**
 * One article record of the web service, as the screens' parse builds it.
 */
public class Article {

    private String nid;
    private String title;
    private String date;
    private String link;
    private String theme;
    private String theme_tid;
    private String image;
    private String small_image;
    private String descriptif;
    private String photos;
    private String display_id;

    public Article(String nid, String title, String date, String link, String theme, String theme_tid,
                   String image, String small_image, String descriptif, String photos, String display_id) {
        this.nid = nid;
        this.title = title;
        this.date = date;
        this.link = link;
        this.theme = theme;
        this.theme_tid = theme_tid;
        this.image = image;
        this.small_image = small_image;
        this.descriptif = descriptif;
        this.photos = photos;
        this.display_id = display_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getSmallImage() {
        return small_image;
    }
}
