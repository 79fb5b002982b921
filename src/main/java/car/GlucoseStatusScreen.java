package car;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.MessageTemplate;

import app.apicall.SignInCoordinator;
import app.widget.WidgetRepository;
import app.widget.WidgetSnapshot;

import com.zenvadex.app.media.ZenvaDexMediaBrowserService;

import drive.DriveStatus;

/**
 * The glucose status that the media browser shows, from the same stored snapshot: headline as the
 * title, subtitle and forecast-or-range line as the message. With the car display turned off in
 * the app's settings it shows only the prompt to open the app.
 */
public final class GlucoseStatusScreen extends Screen {
    public GlucoseStatusScreen(CarContext carContext) {
        super(carContext);
    }

    @Override
    public MessageTemplate onGetTemplate() {
        WidgetSnapshot snapshot = WidgetRepository.loadSnapshot(new WidgetRepository(getCarContext()), null, 3);
        if (!snapshot.settings.carNotificationsEnabled) {
            String openApp = (String) new SignInCoordinator(snapshot.settings.languageCode).fallback;
            return new MessageTemplate.Builder(openApp).setTitle("ZenvaDex").build();
        }
        DriveStatus status = ZenvaDexMediaBrowserService.buildStatus(snapshot);
        return new MessageTemplate.Builder(status.subtitle + "\n" + status.description).setTitle(status.title).build();
    }
}
