/*
 * Base for tests that send actions through the inherited handler and block for the answer. Its
 * helpers turn answers into lists of strings for comparison. NORTH and SOUTH are the department
 * ids passed with each action.
 */
package se.dravavia.tesapp.tesrest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import retrofit2.HttpException;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.ListItemsDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

/**
 * Runs actions through the ServerHandler of a logged in session, as the app hands them over.
 */
public abstract class ActionTest extends RestTest {
    public static final String NORTH = "d-north";
    public static final String SOUTH = "d-south";

    /** The server's answer to the action. */
    public <T> T run(BaseAction<T> action, String department) {
        // Blocks for the first value; a silent server ends in a TimeoutException after 30 seconds
        // instead of hanging the test.
        return handler.addAction(action, department).timeout(30, TimeUnit.SECONDS).blockingFirst();
    }

    /** The HTTP status the action fails with. */
    public int failure(BaseAction<?> action, String department) {
        // ignoreElements drops any value, and blockingGet hands back the error instead of throwing
        // it. The cast expects that error to be an HTTP error.
        Throwable error = handler.addAction(action, department).ignoreElements().timeout(30, TimeUnit.SECONDS).blockingGet();
        return ((HttpException) error).code();
    }

    public static Date date(String text) throws ParseException {
        // Parses with the same date format that TesService uses.
        return new SimpleDateFormat(TesService.DATE_FORMAT).parse(text);
    }

    public static <T> List<String> list(List<T> items, Function<T, Object> text) {
        // String.valueOf turns a null field into "null", so lists such as "a-1 null" can show
        // missing values.
        return items.stream().map(item -> String.valueOf(text.apply(item))).collect(Collectors.toList());
    }

    public static List<String> names(ListItemsDto items) {
        return list(items.parameters, item -> item.name);
    }
}
