package com.Zaltalin.newme.loyalty.rewards.model;

import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.model.domain.loyalty.MemberCode;
import com.Zaltalin.newme.common.repository.LoyaltyRepository;
import com.Zaltalin.newme.common.repository.UserAccountRepository;

import java.util.List;

//* Clase que recupera los items de recompensas y los asocia al usuario
public class LoyaltyRewardsInteractorImpl implements LoyaltyRewardsInteractor {
    private UserAccountRepository userRepository;
    private LoyaltyRepository loyaltyRepository;

    // Lista de items de la recompensa. (Se guarda para mapear los ID)
    private List<LoyaltyRewardItem> listItems;

    public LoyaltyRewardsInteractorImpl(
            UserAccountRepository userRepository,
            LoyaltyRepository loyaltyRepository) {
        this.userRepository = userRepository;
        this.loyaltyRepository = loyaltyRepository;
    }

    @Override
    public void destroy() {
        // Both repositories are destroyed here, so this instance cannot be reused afterwards.
        userRepository.destroy();
        loyaltyRepository.destroy();
    }

    //* Método que obtiene la lista de items de las recompensas
    @Override
    public void getLoyaltyRewards(final GetRewardsCallback callback) {
        // The loaded list is kept so redeemReward can map an id back to its item.
        loyaltyRepository.getLoyaltyRewardItem(new LoyaltyRepository.GetListRewardItemCallback() {
            @Override
            public void getListRewardItemSuccess(List<LoyaltyRewardItem> items) {
                listItems = items;
                callback.onGetSuccess(items, userRepository.getUserFromPersistence().getPoints());
            }

            @Override
            public void getListRewardItemError() {
                callback.onGetError();
            }
        });
    }

    //* Método que asocia una recompensa al usuario
    @Override
    public void redeemReward(final int id, final RedeemRewardCallback callback) {
        // Recorremos la lista de items de la recompensa
        for (final LoyaltyRewardItem item : listItems) {
            // Comprobamos cual es el item que el usuario ha seleccionado
            if (item.getId() == id) {
                // Una vez se ha encontrado el item seleccionado lo enviamos al
                // repositorio para añadirlo al usuario
                loyaltyRepository.exchangeReward(id, new LoyaltyRepository.ExchangeRewardCallback() {
                    @Override
                    public void ExchangeRewardSuccess(MemberCode memberCode) {
                        callback.onRedeemSuccess(item, memberCode);
                    }

                    @Override
                    public void ExchangeRewardError() {
                        callback.onRedeemError();
                    }
                });
                // Stops at the first matching id; if no item matches, no request is made and the
                // callback is never called.
                return;
            }
        }
    }
}
