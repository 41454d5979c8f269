/*
 * Holds the catalogue as parallel static arrays indexed by film position, 0 to 7; the adapters,
 * the screens and the favourite keys in AppSettings all refer to a film by this index. titles,
 * descriptions, videoIds and relatedGenres must keep the same length and order, and geoCompilation
 * lists positions into them.
 */
package app.data;

/**
 * The film catalogue: one entry per position in titles, descriptions, videoIds and relatedGenres.
 * relatedGenres holds 1-based numbers into genreNames. The video ids are sample values in YouTube's
 * id format, to be replaced by the channel's own uploads.
 */
public class GenreData {
    public static final String[] genreNames = {
            "Комедия", "Драма", "Мелодрама", "Приключения", "Фантастика", "Детектив", "Военный"
    };

    /**
     * Its length fixes the film count, because FilmListAdapter, SearchableFilmAdapter and
     * SecondActivity all loop to titles.length.
     */
    public static final String[] titles = {
            "Бриллиантовая рука",
            "Москва слезам не верит",
            "Ирония судьбы, или С лёгким паром!",
            "Кин-дза-дза!",
            "Место встречи изменить нельзя",
            "Белое солнце пустыни",
            "А зори здесь тихие",
            "Мимино"
    };

    public static final String[] descriptions = {
            "Скромный служащий возвращается из заграничного круиза с гипсом на руке, в котором контрабандисты спрятали драгоценности.",
            "Три подруги приезжают в Москву в конце пятидесятых, и двадцать лет спустя одна из них всё ещё ищет своё счастье.",
            "После бани с друзьями хирург улетает вместо друга в Ленинград и приходит по своему адресу в чужую квартиру.",
            "Прораб и студент нажимают кнопку незнакомого прибора и оказываются в пустыне далёкой планеты Плюк.",
            "Послевоенная Москва: опытный сыщик и вернувшийся с фронта капитан идут по следу банды «Чёрная кошка».",
            "Красноармеец Сухов по дороге домой через пустыню берётся охранять гарем сбежавшего бандита.",
            "В сорок втором году старшина и пять зенитчиц выходят навстречу отряду немецких диверсантов.",
            "Вертолётчик из грузинского села мечтает летать на больших самолётах и отправляется в Москву."
    };

    /**
     * One id per film position, in the same order as titles.
     */
    public static final String[] videoIds = {
            "sovfilm0001", "sovfilm0002", "sovfilm0003", "sovfilm0004",
            "sovfilm0005", "sovfilm0006", "sovfilm0007", "sovfilm0008"
    };

    /**
     * Entries are 1-based, so {1, 4} at position 0 means genreNames[0] and genreNames[3]; subtract
     * one before indexing.
     */
    public static final int[][] relatedGenres = {
            {1, 4}, {2, 3}, {1, 3}, {5, 1}, {6, 2}, {4}, {7, 2}, {1, 2}
    };

    /** Positions of the geo compilation: films of journeys across the country. */
    public static final int[] geoCompilation = {2, 5, 7};
}
